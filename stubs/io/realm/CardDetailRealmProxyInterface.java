/* Stand-in for Realm's generated proxy interface of CardDetail: its field accessors. */
package io.realm;

public interface CardDetailRealmProxyInterface {
    String realmGet$background_behind();

    String realmGet$background_behind_local();

    String realmGet$background_front();

    String realmGet$background_front_local();

    String realmGet$categoryid();

    int realmGet$height();

    String realmGet$id();

    String realmGet$image_behind_demo();

    String realmGet$image_behind_demo_local();

    String realmGet$image_front_demo();

    String realmGet$image_front_demo_local();

    RealmList realmGet$text_behind();

    RealmList realmGet$text_front();

    int realmGet$width();

    void realmSet$background_behind(String value);

    void realmSet$background_behind_local(String value);

    void realmSet$background_front(String value);

    void realmSet$background_front_local(String value);

    void realmSet$categoryid(String value);

    void realmSet$height(int value);

    void realmSet$id(String value);

    void realmSet$image_behind_demo(String value);

    void realmSet$image_behind_demo_local(String value);

    void realmSet$image_front_demo(String value);

    void realmSet$image_front_demo_local(String value);

    void realmSet$text_behind(RealmList value);

    void realmSet$text_front(RealmList value);

    void realmSet$width(int value);
}
