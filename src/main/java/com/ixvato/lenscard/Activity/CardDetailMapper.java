package com.ixvato.lenscard.Activity;

import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.model.CardTextItem;

import io.realm.RealmList;

import java.util.List;

/**
 * Copies a stored CardDetail for the editor, so that editing or clearing the copy leaves the
 * stored card whole.
 */
public class CardDetailMapper {

    /**
     * A detached copy: every field, and text lists of their own holding copies of the items.
     */
    public static CardDetail copy(CardDetail source) {
        CardDetail copy = new CardDetail();
        copy.setId(source.getId());
        copy.setCategoryid(source.getCategoryid());
        copy.setWidth(source.getWidth());
        copy.setHeight(source.getHeight());
        copy.setBackground_front(source.getBackground_front());
        copy.setBackground_behind(source.getBackground_behind());
        copy.setImage_front_demo(source.getImage_front_demo());
        copy.setImage_behind_demo(source.getImage_behind_demo());
        copy.setBackground_front_local(source.getBackground_front_local());
        copy.setBackground_behind_local(source.getBackground_behind_local());
        copy.setImage_front_demo_local(source.getImage_front_demo_local());
        copy.setImage_behind_demo_local(source.getImage_behind_demo_local());
        copy.setText_front(copyTexts(source.getText_front()));
        copy.setText_behind(copyTexts(source.getText_behind()));
        return copy;
    }

    /**
     * A missing list stays missing.
     */
    private static RealmList<CardTextItem> copyTexts(List<CardTextItem> texts) {
        if (texts == null) {
            return null;
        }
        RealmList<CardTextItem> copies = new RealmList<>();
        for (CardTextItem text : texts) {
            // The item's accessors: a/b/c/d with a String set type, content, color and font; with
            // an int a/b/c/d set left, right, center and top; e sets size.
            CardTextItem item = new CardTextItem();
            item.a(text.getType());
            item.b(text.getContent());
            item.c(text.getColor());
            item.d(text.getFont());
            item.a(text.getLeft());
            item.b(text.getRight());
            item.c(text.getCenter());
            item.d(text.getTop());
            item.e(text.getSize());
            copies.add(item);
        }
        return copies;
    }
}
