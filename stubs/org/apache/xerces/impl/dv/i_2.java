/*
 * Stand-in for a Xerces2 validation-context interface as the project's code implements it. The code knows it only
 * by the short names of an obfuscated build (class i_2, members b..m), whose mapping to Xerces's own names can't be
 * known, so the names stay as called. Xerces (xerces:xercesImpl) is not on the build's class path.
 */
package org.apache.xerces.impl.dv;

import java.util.Locale;

public interface i_2 {
    boolean b(String s);

    String c(String s);

    Locale d();

    void e(String s);

    String f(String s);

    boolean g();

    boolean h();

    void k(String s);

    boolean l(String s);

    boolean m();
}
