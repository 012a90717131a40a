/*
 * Lists the cell kinds, each with a numeric type code and a description string. typeOfCellType
 * maps a code back to its constant.
 */
package com.vellemex.viewlibrary.view.customcell;

public enum CellType {

    /**
     * 报告 首页
     * 端
     */
    CellTypeReportHead(10000, ""),
    /**
     * 报告 内容标题
     * 里面包含  标题
     */
    CellTypeReportContent(10001, ""),
    /**
     * 报告 结论
     */
    CellTypeReportResult(10002, ""),
    /**
     * 报告 进度条
     */
    CellTypeReportProgress(10003, ""),
    /**
     * 报告 按钮
     */
    CellTypeReportBtn(10004, ""),

    /**
     * Mine
     */
    //分栏
    CellTypeMineItem(10005, ""),
    CellTypeTypeMinehead(10006, ""),

    /**
     * 基础cell
     */
    CellTypeTypeBasicContent(10007, ""),//默认
    /**
     * The codes are not in declaration order, for example 10014 comes between 10007 and 10008, so
     * the declaration order does not match the codes.
     */
    CellTypeTypeBasicHeadContent(10014, ""),//头文本
    CellTypeTypeBasicSex(10008, ""),//设置性别
    CellTypeTypeBasicHealthStatus(10009, ""),//选择身体状况
    CellTypeTypeBasicTextContent(10010, ""),//自定义
    CellTypeTypeCheckBoxContent(10011, ""),//默认
    CellTypeTypeSectionContent(10012, ""),//默认
    CellTypeTypeTitle(10013, ""),

    CellTypeTypeBasicReContent(10016, ""),

    CellTypeTypeBasicCheck(10015, ""),//多选框

    CellTypeTypeBasicTag(10017, ""),//标签


    CellTypeTypeBasicNibp(10018, ""),//nibp


    CellTypeTypeBasicKeyValue(10019, ""),//keyValue

    CellTypeTypeBasicProposal(10020, ""),//建议

    CellTypeTypeBasicSingSex(10021, ""),//单个性别、

    //增加可定制的 //可在具体的业务中使用，为type提供唯一值
    CellTypeTypeBasicCustom(20000, ""),

    /**
     * 审美cell + 3
     */
    CellTypeTypeUserBaseInfo(30000, ""),//基础信息
    CellTypeTypeItemContent(30001, ""),//评分项目

    CellTypeTypeResultScoreItem(30002, ""),//测评结果

    CellTypeTypeListContentBean(30003, ""),

    CellTypeTypeGridContentBean(30004, ""),//自定义宫格项

    CellTypeTypeHint2Detect3min(30005, ""),//问卷检测说明
    CellTypeTypeReportSubItemBean(30006,"")//report
    ;


    private int type;
    private String desc;

    /**
     * Every constant is declared with an empty description.
     */
    private CellType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    /**
     * The setters change the shared enum constant itself, so a new code or description is seen by
     * every user of that constant. It also changes what typeOfCellType matches.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose current code equals
     * type, or null if none matches.
     */
    public static CellType typeOfCellType(int type) {
        CellType cellType = null;
        CellType[] cellTypes = CellType.values();
        for (int i = 0, count = cellTypes.length; i < count; ++i) {
            if (cellTypes[i].getType() == type) {
                cellType = cellTypes[i];
                break;
            }
        }
        return cellType;
    }
}
