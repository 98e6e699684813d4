// Stand-in for the drama SDK's DPDrama: a small working replacement, not the vendor's code.
// One short drama of the catalogue; public fields so Kotlin reads them as properties and Gson
// (de)serialises them.
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    public String desc;
    public String type;
    public String scriptName;
    public int total;
    public int status;
    public int index;

    DPDrama copy() {
        DPDrama d = new DPDrama();
        d.id = id;
        d.title = title;
        d.coverImage = coverImage;
        d.desc = desc;
        d.type = type;
        d.scriptName = scriptName;
        d.total = total;
        d.status = status;
        d.index = index;
        return d;
    }
}
