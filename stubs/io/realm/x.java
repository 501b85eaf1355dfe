/* Stand-in for Realm's generated proxy interface of CardData: its field accessors. */
package io.realm;

public interface x {
    String A();

    void A(String value);

    String B();

    void B(String value);

    void C(String value);

    String o();

    String p();

    void p(String value);

    String q();

    void q(String value);

    String r();

    void r(String value);

    String s();

    void s(String value);

    String t();

    void t(String value);

    String u();

    void u(String value);

    String v();

    void v(String value);

    String w();

    void w(String value);

    String x();

    void x(String value);

    String y();

    void y(String value);

    String z();

    void z(String value);
}
