// Stand-in for SLTableView's SLIndexPath (com.shanlin.library.sltableview, not served by any
// registry): a section/row pair. Written from the project's callers.
package com.shanlin.library.sltableview;

public class SLIndexPath {
    private final int section;
    private final int row;

    public SLIndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SLIndexPath)) {
            return false;
        }
        SLIndexPath p = (SLIndexPath) o;
        return p.section == section && p.row == row;
    }

    @Override
    public int hashCode() {
        return section * 31 + row;
    }

    @Override
    public String toString() {
        return "SLIndexPath{section=" + section + ", row=" + row + "}";
    }
}
