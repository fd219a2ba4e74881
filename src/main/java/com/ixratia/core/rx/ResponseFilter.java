package com.ixratia.core.rx;

/**
 * Same filters as {@link ResponseFilters}, under the name its callers use.
 */
public class ResponseFilter extends ResponseFilters {
}
