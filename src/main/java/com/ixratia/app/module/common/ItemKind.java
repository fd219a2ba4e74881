/*
 * Source-only int constants naming the item kinds that follow and collect callbacks carry.
 */
package com.ixratia.app.module.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemKind {
	int KIND_ONE = 1;
	int KIND_TWO = 2;
	int KIND_THREE = 3;
	int KIND_FOUR = 4;
	int KIND_THREE_ALT = 3;
}
