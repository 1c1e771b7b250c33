package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.RankInfo;
import com.jaltelio.QDReader.components.entity.RankUserInfo;
import com.jaltelio.QDReader.components.entity.RewardUser;

import java.util.List;

/**
 * A book's fans page: the fans list (summaries), the reward list (details) and the reader's own
 * rank in the book. onFailure carries the server's message, onError a transport failure.
 */
public interface BookDataListener {
    public void onSummariesLoaded(List<RankUserInfo> fans);

    public void onDetailsLoaded(List<RewardUser> users);

    public void onBookLoaded(RankInfo info);

    public void onError(String msg);

    public void onFailure(String msg);
}
