package app.card.adapter;

import ai.cyvato.si_script.bean.card.DigitalMyCardBean;
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity;
import ai.cyvato.si_script.ui.activity.model.SelectMyModelActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.login.util.TouchUtil;

/**
 * Click handler for one of my cards. kind 0 is the use button, 1 the status icon (plays or stops
 * the preview in the row) and 2 the whole row (opens the preview screen). Inside
 * SelectMyModelActivity every click picks the card instead.
 */
public final class CardClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final DigitalMyCardBean card;
    public final CardAdapter adapter;
    public final CardAdapter.CardViewHolder holder;

    public CardClickListener(int kind, int position, DigitalMyCardBean card, CardAdapter adapter, CardAdapter.CardViewHolder holder) {
        this.kind = kind;
        this.position = position;
        this.card = card;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!TouchUtil.isFastClick()) {
            return;
        }
        Context context = adapter.getContext();
        if (context instanceof SelectMyModelActivity) {
            ((SelectMyModelActivity) context).setCardModel(card);
            adapter.notifyDataSetChanged();
            return;
        }
        switch (kind) {
            case 0:
                CardCreateActivity.myCreate(context, card);
                break;
            case 1:
                // A second tap on the playing row stops it; -1 means no row plays.
                boolean playing = adapter.playingPosition == position;
                adapter.playingPosition = playing ? -1 : position;
                adapter.notifyDataSetChanged();
                adapter.playVideo(playing ? null : card.getVideoCoverUrl());
                break;
            default:
                Intent intent = new Intent(context, CardPreviewActivity.class);
                intent.putExtra("INTENT_DIGITAL_CARD_BEAN", card);
                context.startActivity(intent);
                break;
        }
    }
}
