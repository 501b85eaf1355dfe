/* Stand-in for Realm's generated proxy interface of CardTextItem: its field accessors. */
package io.realm;

public interface j {
    void a(int value);

    void a(String value);

    void b(int value);

    void b(String value);

    void c(int value);

    void c(String value);

    void d(int value);

    void d(String value);

    void e(int value);

    String j();

    String k();

    int l();

    int m();

    int n();

    int o();

    String p();

    int q();

    String r();
}
