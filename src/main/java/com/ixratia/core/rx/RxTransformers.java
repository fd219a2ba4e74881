package com.ixratia.core.rx;

/**
 * Same transformers as {@link RxSchedulers}, under the name its callers use.
 */
public class RxTransformers extends RxSchedulers {
}
