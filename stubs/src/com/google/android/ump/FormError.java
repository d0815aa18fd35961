/*
 * Stand-in for the consent SDK (com.google.android.ump), which no registry here serves.
 * Only the members the app calls: consent updates succeed, ads may be requested, no form shows.
 */
package com.google.android.ump;

public class FormError {
}
