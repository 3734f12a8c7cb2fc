// Stand-in for an outside library class that the app names only as com.squareup.a.a, a class no
// served package holds. The app reads just its shared instance, the static field a.
package com.squareup.a;

public final class a {
    public static final a a = new a();

    private a() {
    }
}
