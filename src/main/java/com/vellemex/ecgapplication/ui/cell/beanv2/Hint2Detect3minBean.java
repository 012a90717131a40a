/*
 * Holds a title, body text and button label for a cell of type CellTypeTypeHint2Detect3min. All
 * three start null until their setters run, and the constructor fixes span size 1.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

public class Hint2Detect3minBean extends CellBaseBean {
    private String title;
    private String content;
    private String buttonText;

    public Hint2Detect3minBean() {
        setCellType(CellType.CellTypeTypeHint2Detect3min);
        setSpanSize(1);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
