// Stand-in for Google Play services' ConnectionResult, the outcome of a failed client
// connection.
package com.google.android.gms.common;

public class a_2 {
}
