/*
 * Keeps the detail view's history as an in-memory list that is lost with the instance; entries are
 * only appended, read by index or cleared all at once.
 */
package com.daldevel.framework.models.impls;

import com.daldevel.framework.models.INewsDetailsModel;
import com.daldevel.framework.models.entities.History;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles opened in the news detail view, in memory, oldest first.
 */
public class NewsDetailsModel implements INewsDetailsModel {
    private final List<History> mHistory = new ArrayList<>();

    @Override
    public void clearHistory() {
        mHistory.clear();
    }

    @Override
    public int getHistorySize() {
        return mHistory.size();
    }

    @Override
    public History getHistory(int index) {
        // index must be in 0..getHistorySize()-1, or ArrayList throws IndexOutOfBoundsException.
        return mHistory.get(index);
    }

    @Override
    public void addHistory(History history) {
        // Duplicates are kept: opening the same article twice adds two entries.
        mHistory.add(history);
    }
}
