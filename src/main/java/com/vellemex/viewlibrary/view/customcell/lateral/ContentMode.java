/*
 * Selects how LateralStyleOneBean and LateralStyleTwoBean color the right-hand content text.
 */
package com.vellemex.viewlibrary.view.customcell.lateral;

public enum ContentMode {
    Normol,
    Birthday,
    Unit//含有单位
}
