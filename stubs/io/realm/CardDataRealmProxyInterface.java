/* Stand-in for Realm's generated proxy interface of CardData: its field accessors. */
package io.realm;

public interface CardDataRealmProxyInterface {
    String realmGet$url();

    void realmSet$thumbnail(String value);

    String realmGet$tag();

    void realmSet$url(String value);

    void realmSet$tag(String value);

    String realmGet$cardId();

    String realmGet$title();

    void realmSet$cardId(String value);

    String realmGet$subtitle();

    void realmSet$title(String value);

    String realmGet$description();

    void realmSet$subtitle(String value);

    String realmGet$author();

    void realmSet$description(String value);

    String realmGet$date();

    void realmSet$author(String value);

    String realmGet$color();

    void realmSet$date(String value);

    String realmGet$size();

    void realmSet$color(String value);

    String realmGet$font();

    void realmSet$size(String value);

    String realmGet$background();

    void realmSet$font(String value);

    String realmGet$image();

    void realmSet$background(String value);

    String realmGet$thumbnail();

    void realmSet$image(String value);
}
