/*
 * Callback receiving each ConsentResult a UI controller publishes.
 */
package com.tcs.la.ui.controller;

public abstract interface ConsentListener
{
  public abstract void onConsent(ConsentResult consent);
}
