/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.ixratia.app.entity;

public class HotCollectInfo {

}
