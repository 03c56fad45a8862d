/*
 * Adapts a one-argument function call to RichMessageDelegate.ActionsListener.onLinkCardClick: c
 * casts its argument to LinkCard, hands it to the listener held in q, and returns u_2.a.
 */
package app.chat.rich;

import Re.u_2;

import app.cards.LinkCard;

import app.functions.l_2;

import kotlin.jvm.internal.j_2;

final class LinkCardClickFunction extends j_2 implements l_2 {
    LinkCardClickFunction(Object obj) {
        super(1, obj, RichMessageDelegate.ActionsListener.class, "onLinkCardClick", "onLinkCardClick(Lcom/zalvalin/chat/common/message/model/MessageCard$LinkCard;)V", 0);
    }

    @Override
    public Object c(Object obj) {
        // A non-LinkCard argument fails this cast with ClassCastException before the listener is
        // called.
        invokeLinkCardClick((LinkCard) obj);
        return u_2.a;
    }

    public final void invokeLinkCardClick(LinkCard p0) {
        gf.l_2.e(p0, "p0");
        ((RichMessageDelegate.ActionsListener) this.q).onLinkCardClick(p0);
    }
}
