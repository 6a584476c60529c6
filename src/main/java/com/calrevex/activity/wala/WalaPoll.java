package com.calrevex.activity.wala;

import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.wala.adapter.PollGroupAdapter;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * pollView for message
 */
public class WalaPoll {
    private LinearLayout pollLinearLayout;
    private WalaPollActivity walaPollActivity;
    private PollGroupAdapter walaPollGroup;
    public WalaPoll(WalaPollActivity walaPollActivity) {
        this.walaPollActivity = walaPollActivity;
        initPollView();
    }

    private void initPollView() {
        // The activity must already contain R.id.wala_poll when this is constructed.
        pollLinearLayout = (LinearLayout)walaPollActivity.findViewById(R.id.wala_poll);
        walaPollGroup = new PollGroupAdapter(walaPollActivity, pollLinearLayout);
    }

    public void setData(List<PollItem> pollTitles){
        // A null or empty list leaves the layout's visibility unchanged.
        if(null != pollTitles && pollTitles.size() > 0){
            pollLinearLayout.setVisibility(View.VISIBLE);
            walaPollGroup.setData(pollTitles);
        }
    }

    public String getPollTags(){
        String pollTags = null;
        List<PollItem> pollItems = walaPollGroup.getPollItems();
        // Returns null when there are no items or serialization fails. Otherwise Gson writes each
        // public voteTag, e.g. [{"voteTag":"a"}].
        if(pollItems.size() > 0){
            try {
                pollTags = new GsonBuilder().create().toJson(pollItems);
            }catch (Exception ex){
            }
        }
        return pollTags;
    }

    public int getNotNullCount(){
        return walaPollGroup.getNotNullCount();
    }

    public boolean shared(){
        return walaPollGroup.isShared();
    }

    public static class PollItem{
        public String voteTag = "";
        public PollItem(String voteTag){
            this.voteTag = voteTag;
        }
        /**
         * Keeps voteTag as "" when no value is supplied.
         */
        public PollItem(){
        }
    }
}
