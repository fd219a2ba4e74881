package com.ixratia.app.entity;

/**
 * 一项 AB 实验。
 */
public class ABTestData {
}
