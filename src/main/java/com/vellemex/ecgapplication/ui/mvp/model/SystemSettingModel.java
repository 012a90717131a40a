/*
 * Plain class with no superclass and no members.
 */
package com.vellemex.ecgapplication.ui.mvp.model;

public class SystemSettingModel {
}
