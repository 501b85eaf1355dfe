/* Stand-in for Realm's generated proxy interface of CardTextItem: its field accessors. */
package io.realm;

public interface CardTextItemRealmProxyInterface {
    void realmSet$left(int value);

    void realmSet$type(String value);

    void realmSet$right(int value);

    void realmSet$content(String value);

    void realmSet$center(int value);

    void realmSet$color(String value);

    void realmSet$top(int value);

    void realmSet$font(String value);

    void realmSet$size(int value);

    String realmGet$type();

    String realmGet$content();

    int realmGet$left();

    int realmGet$right();

    int realmGet$center();

    int realmGet$top();

    String realmGet$color();

    int realmGet$size();

    String realmGet$font();
}
