// Stand-in for Tapjoy's TJError (ad service, not rebuilt): a type only; the stand-in never fails.
package com.tapjoy;

/**
 * Carries no code or message, unlike Tapjoy's.
 */
public class TJError {
}
