/*
 * Pairs an all-checked flag with a list of key-value maps. The constructor stores the list
 * reference itself, so later changes the sender makes show through getList.
 */
package com.mall.model;

import java.util.ArrayList;
import java.util.Map;

public class EventBusSceme01Entity {
    private boolean allcheck;
    private ArrayList<Map<String, Object>> list;

    public EventBusSceme01Entity(boolean allcheck, ArrayList<Map<String, Object>> list) {
        this.allcheck = allcheck;
        this.list = list;
    }

    public boolean isAllcheck() {
        return allcheck;
    }

    public ArrayList<Map<String, Object>> getList() {
        return list;
    }
}
