/*
 * Holds an immutable set of four settings (a binary graph path, an image input stream name, a list
 * of output stream names and a static-image flag) and supplies the builder that creates it. The
 * builder collects values through setters, and build checks that all four were given before
 * calling the private constructor. Equality and hashing cover the same four values.
 */
package com.google.mediapipe.solutioncore;

import com.google.common.collect.ImmutableList;

import java.util.Objects;

public final class AutoValue_SolutionInfo extends SolutionInfo {

  private final String binaryGraphPath;

  private final String imageInputStreamName;

  private final ImmutableList<String> outputStreamNames;

  private final boolean staticImageMode;

  @Override
  public String binaryGraphPath() {
    return binaryGraphPath;
  }

  @Override
  public String imageInputStreamName() {
    return imageInputStreamName;
  }

  @Override
  public ImmutableList<String> outputStreamNames() {
    return outputStreamNames;
  }

  @Override
  public boolean staticImageMode() {
    return staticImageMode;
  }

  @Override
  public String toString() {
    return "SolutionInfo{"
         + "binaryGraphPath=" + binaryGraphPath + ", "
         + "imageInputStreamName=" + imageInputStreamName + ", "
         + "outputStreamNames=" + outputStreamNames + ", "
         + "staticImageMode=" + staticImageMode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SolutionInfo, not only this class, is compared by reading its four accessor values.
    if (o instanceof SolutionInfo) {
      SolutionInfo that = (SolutionInfo) o;
      return this.binaryGraphPath.equals(that.binaryGraphPath())
          && this.imageInputStreamName.equals(that.imageInputStreamName())
          && this.outputStreamNames.equals(that.outputStreamNames())
          && this.staticImageMode == that.staticImageMode();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in turn multiplies by 1000003 and XORs in that field's
    // hash, so field order affects the result. It uses the same fields as equals, so equal objects
    // get equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= binaryGraphPath.hashCode();
    h$ *= 1000003;
    h$ ^= imageInputStreamName.hashCode();
    h$ *= 1000003;
    h$ ^= outputStreamNames.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= staticImageMode ? 1231 : 1237;
    return h$;
  }

  /**
   * Only build calls this, after checking every value, so no field is ever null.
   */
  private AutoValue_SolutionInfo(
      String binaryGraphPath,
      String imageInputStreamName,
      ImmutableList<String> outputStreamNames,
      boolean staticImageMode) {
    this.binaryGraphPath = binaryGraphPath;
    this.imageInputStreamName = imageInputStreamName;
    this.outputStreamNames = outputStreamNames;
    this.staticImageMode = staticImageMode;
  }

  public static final class Builder extends SolutionInfo.Builder {
    private String binaryGraphPath;
    private String imageInputStreamName;
    private ImmutableList<String> outputStreamNames;
    /**
     * Boxed so that null can mean "never set"; a primitive would default to false and a missing
     * flag could not be detected.
     */
    private Boolean staticImageMode;
    @Override
    public SolutionInfo.Builder setBinaryGraphPath(String binaryGraphPath) {
      // Each setter rejects null at once with a NullPointerException, so a null field later can
      // only mean the setter was never called.
      Objects.requireNonNull(binaryGraphPath, "Null binaryGraphPath");
      this.binaryGraphPath = binaryGraphPath;
      return this;
    }
    @Override
    public SolutionInfo.Builder setImageInputStreamName(String imageInputStreamName) {
      Objects.requireNonNull(imageInputStreamName, "Null imageInputStreamName");
      this.imageInputStreamName = imageInputStreamName;
      return this;
    }
    @Override
    public SolutionInfo.Builder setOutputStreamNames(ImmutableList<String> outputStreamNames) {
      Objects.requireNonNull(outputStreamNames, "Null outputStreamNames");
      this.outputStreamNames = outputStreamNames;
      return this;
    }
    @Override
    public SolutionInfo.Builder setStaticImageMode(boolean staticImageMode) {
      this.staticImageMode = staticImageMode;
      return this;
    }
    @Override
    public SolutionInfo build() {
      // Gathers every unset name before throwing. For example, with the path and output names
      // unset, the message is "Missing required properties: binaryGraphPath outputStreamNames".
      String missing = "";
      if (this.binaryGraphPath == null) {
        missing += " binaryGraphPath";
      }
      if (this.imageInputStreamName == null) {
        missing += " imageInputStreamName";
      }
      if (this.outputStreamNames == null) {
        missing += " outputStreamNames";
      }
      if (this.staticImageMode == null) {
        missing += " staticImageMode";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // staticImageMode is unboxed here; the null check above keeps this from throwing.
      return new AutoValue_SolutionInfo(
          this.binaryGraphPath,
          this.imageInputStreamName,
          this.outputStreamNames,
          this.staticImageMode);
    }
  }

}
