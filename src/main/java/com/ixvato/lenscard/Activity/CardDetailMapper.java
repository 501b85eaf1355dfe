/*
 * Builds a new CardDetail from a stored one, field by field, for editing. Scalar and string fields
 * are copied as they are, id included, so the copy still carries the stored card's id. The front
 * and back text lists are rebuilt by copyTexts with a fresh CardTextItem per entry, so changing or
 * clearing the copy's lists or items does not reach the source's.
 */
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
        // Each side gets its own list, because a list shared with the source would let edits of
        // the copy change the stored card's text.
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
        // An empty source gives an empty list, not null; a list of three items gives three new
        // items in the same order.
        RealmList<CardTextItem> copies = new RealmList<>();
        for (CardTextItem text : texts) {
            CardTextItem item = new CardTextItem();
            item.realmSet$type(text.getType());
            item.realmSet$content(text.getContent());
            item.realmSet$color(text.getColor());
            item.realmSet$font(text.getFont());
            item.realmSet$left(text.getLeft());
            item.realmSet$right(text.getRight());
            item.realmSet$center(text.getCenter());
            item.realmSet$top(text.getTop());
            item.realmSet$size(text.getSize());
            copies.add(item);
        }
        return copies;
    }
}
