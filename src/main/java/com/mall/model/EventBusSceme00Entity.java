/*
 * Carries a list position and three flags, show_del, check_all and refresh. Each of its three
 * constructors takes the position and show_del, and the longer ones also set check_all and then
 * refresh.
 */
package com.mall.model;

public class EventBusSceme00Entity {
    /**
     * The 0 initializer is always replaced, since every constructor assigns item_pos. check_all
     * and refresh stay false unless a longer constructor or a setter changes them; for example,
     * new EventBusSceme00Entity(2, true) gives item_pos 2, show_del true, check_all false and
     * refresh false.
     */
    private int item_pos=0;
    private  boolean show_del;
    private  boolean check_all=false;
    private  boolean refresh= false;

    public EventBusSceme00Entity(int item_pos, boolean show_del) {
        this.item_pos = item_pos;
        this.show_del = show_del;
    }

    public EventBusSceme00Entity(int item_pos, boolean show_del, boolean check_all) {
        this.item_pos = item_pos;
        this.show_del = show_del;
        this.check_all = check_all;
    }

    public EventBusSceme00Entity(int item_pos, boolean show_del, boolean check_all, boolean refresh) {
        this.item_pos = item_pos;
        this.show_del = show_del;
        this.check_all = check_all;
        this.refresh = refresh;
    }

    public int getItem_pos() {
        return item_pos;
    }

    public void setItem_pos(int item_pos) {
        this.item_pos = item_pos;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isShow_del() {
        return show_del;
    }

    public void setShow_del(boolean show_del) {
        this.show_del = show_del;
    }

    public boolean isCheck_all() {
        return check_all;
    }

    public void setCheck_all(boolean check_all) {
        this.check_all = check_all;
    }


}
