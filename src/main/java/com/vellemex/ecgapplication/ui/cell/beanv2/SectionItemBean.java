/*
 * Holds one section's data for a cell of type CellTypeTypeSectionContent: two string lists, an int
 * section and an int sectionColor. The only constructor takes the lists and section and sets the
 * cell type and a span size of 1; sectionColor stays 0 until setSectionColor is called.
 */
package com.vellemex.ecgapplication.ui.cell.beanv2;

import com.vellemex.viewlibrary.view.customcell.CellBaseBean;
import com.vellemex.viewlibrary.view.customcell.CellType;

import java.util.List;

public class SectionItemBean extends CellBaseBean {
    public SectionItemBean(List<String> numbers, List<String> texts, int section) {
        // Both list references are kept as given, not copied, and nothing here checks that numbers
        // and texts have the same size.
        this.numbers = numbers;
        this.texts = texts;
        this.section = section;
        super.setCellType(CellType.CellTypeTypeSectionContent);
        super.setSpanSize(1);
    }

    public int getSectionColor() {
        return sectionColor;
    }

    public void setSectionColor(int sectionColor) {
        this.sectionColor = sectionColor;
    }

    private List<String> numbers, texts;
    private int section, sectionColor;

    public List<String> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
