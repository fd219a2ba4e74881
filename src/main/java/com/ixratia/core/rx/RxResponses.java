package com.ixratia.core.rx;

/**
 * Same mappings as {@link ResponseMapper}, under the name its callers use.
 */
public class RxResponses extends ResponseMapper {
}
