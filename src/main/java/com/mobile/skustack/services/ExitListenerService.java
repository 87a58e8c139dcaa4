/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.mobile.skustack.services;

public class ExitListenerService {}
