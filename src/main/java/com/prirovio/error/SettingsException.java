/*
 * A checked exception type that adds no fields, messages or constructors of its own.
 */
package com.prirovio.error;

public class SettingsException extends Exception {
}
