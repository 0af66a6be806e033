package com.daldevel.framework.models;

import com.daldevel.framework.models.entities.History;

/**
 * History is read by index; use indices below getHistorySize().
 */
public interface INewsDetailsModel {
    void clearHistory();
    int getHistorySize();
    History getHistory(int index);
    void addHistory(History history);
}
