/*
 * Holds the data for one step of an editing history: its kind, the view acted on, edge values
 * after and before the step, an angle, move start, end and centre points, and two ratios. Each
 * field is public and also has a plain getter and setter, so callers may use either route to the
 * same storage. No method checks, derives or combines values; whatever a caller stores is read
 * back unchanged, and unset ints and doubles stay 0.
 */
package com.evtano.huazhi.domain;

import android.view.View;

//撤销的时候实体类
public class ActionDomain {
    //1--手指移动操作
    //2--图片旋转
    //3--添加/删除图片
    public int type;
    public int tag;//记录的是操作的移动的了一个还是第一个 1 或者 2
    //（id标记 左上右下）
    public int id;
    //操作的视图都有哪些
    public View view;
    //移动缩放的前移动的距离
    public int left;
    public int top;
    public int right;
    /**
     * The field is spelled buttom, as are getButtom and setButtom, so keep that spelling when
     * reading or writing it.
     */
    public int buttom;
    //是否是第三类 增加图标
    public Object data;

    //撤销返回前移动的距离
    public int beforeleft;
    public int beforetop;
    public int beforeright;
    public int beforebuttom;
    //旋转
    public float angle = 0;

    //移动的start的坐标
    public int movestartX;
    public int movestartY;

    //end的坐标
    public int moveendX;
    public int moveendY;

    //移动中心点的坐标
    public int movecenterx;
    public int movecentery;

    //移动取反的倍率
    public double moveratioRX;
    /**
     * The two ratios are doubles while every coordinate is an int, so arithmetic mixing them
     * widens to double.
     */
    public double moveratioRY;


    public int getBeforebuttom() {
        return beforebuttom;
    }

    public void setBeforebuttom(int beforebuttom) {
        this.beforebuttom = beforebuttom;
    }

    public int getBeforetop() {
        return beforetop;
    }

    public void setBeforetop(int beforetop) {
        this.beforetop = beforetop;
    }

    public int getBeforeleft() {
        return beforeleft;
    }

    public void setBeforeleft(int beforeleft) {
        this.beforeleft = beforeleft;
    }

    public int getBeforeright() {
        return beforeright;
    }

    public void setBeforeright(int beforeright) {
        this.beforeright = beforeright;
    }

    /**
     * Returns the stored Object with no cast or type check, so the caller must know what type was
     * put in.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }


    public double getMoveratioRX() {
        return moveratioRX;
    }

    public void setMoveratioRX(double moveratioRX) {
        this.moveratioRX = moveratioRX;
    }

    public double getMoveratioRY() {
        return moveratioRY;
    }

    public void setMoveratioRY(double moveratioRY) {
        this.moveratioRY = moveratioRY;
    }

    /**
     * The view is held by direct reference, so it stays reachable for as long as this record is.
     */
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }


    public int getMoveendX() {
        return moveendX;
    }

    public void setMoveendX(int moveendX) {
        this.moveendX = moveendX;
    }

    public int getMoveendY() {
        return moveendY;
    }

    public void setMoveendY(int moveendY) {
        this.moveendY = moveendY;
    }

    public int getMovecenterx() {
        return movecenterx;
    }

    public void setMovecenterx(int movecenterx) {
        this.movecenterx = movecenterx;
    }

    public int getMovecentery() {
        return movecentery;
    }

    public void setMovecentery(int movecentery) {
        this.movecentery = movecentery;
    }

    public int getMovestartX() {
        return movestartX;
    }

    public void setMovestartX(int movestartX) {
        this.movestartX = movestartX;
    }

    public int getMovestartY() {
        return movestartY;
    }

    public void setMovestartY(int movestartY) {
        this.movestartY = movestartY;
    }

    /**
     * Starts at 0 when never set, so a record without rotation reads back as 0.
     */
    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getButtom() {
        return buttom;
    }

    public void setButtom(int buttom) {
        this.buttom = buttom;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Only the values 1 to 3 are described; nothing here rejects other numbers.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * id is an int kept apart from the view reference; nothing here ties the two together.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


}
