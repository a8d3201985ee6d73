/*
 * Binds the base's self type parameter to this class, leaving TranscodeType open.
 */
package app.request;

public final class TypedRequestBuilder<TranscodeType>
    extends TypedRequestBuilderBase<TypedRequestBuilder<TranscodeType>, TranscodeType> {}
