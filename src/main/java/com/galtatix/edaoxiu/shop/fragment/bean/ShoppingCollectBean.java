package com.galtatix.edaoxiu.shop.fragment.bean;

/**
 * One favourite goods: the same fields as a goods of the shop home grid.
 */
public class ShoppingCollectBean extends ShopNewFindBean {
}
