package com.google.mediapipe.solutioncore;

import com.google.common.collect.ImmutableList;

/**
 * Stand-in for MediaPipe solution-core's SolutionInfo (the base of the in-tree
 * AutoValue_SolutionInfo): what a solution's graph is and which streams it reads and writes.
 */
public abstract class SolutionInfo {
    public abstract String binaryGraphPath();

    public abstract String imageInputStreamName();

    public abstract ImmutableList<String> outputStreamNames();

    public abstract boolean staticImageMode();

    public abstract static class Builder {
        public abstract Builder setBinaryGraphPath(String value);

        public abstract Builder setImageInputStreamName(String value);

        public abstract Builder setOutputStreamNames(ImmutableList<String> value);

        public abstract Builder setStaticImageMode(boolean value);

        public abstract SolutionInfo build();
    }
}
