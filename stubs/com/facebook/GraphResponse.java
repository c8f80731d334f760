// Stand-in for the Facebook SDK's GraphResponse (sign-in service, not rebuilt): a type only; the
// stand-in GraphRequest passes null.
package com.facebook;

public class GraphResponse {
}
