package com.calrevex.model.parser;

import com.calrevex.base.util.AppVersion;
import com.calrevex.model.Feed;
import com.calrevex.model.UpGrade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fills one UpGrade, which is itself the returned Feed, and copies versionCode and versionName
 * into the static AppVersion.
 */
public class UpGradeHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Despite their names, these fields hold curState codes. Each must equal its case label in
     * endElement; for example, isFoce is 7 and remark is 6.
     */
    private int isFoce = 7;
    private int remark = 6;
    private int versionCode = 1;
    private int versionName = 2;
    private int upgradeUrl = 3;
    private int foceversion = 4;
    private int specificversion = 5;
    private UpGrade upGrade;

    public UpGradeHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "690ac71ca5907a6219ed654f151f82fb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "690ac71ca5907a6219ed654f151f82fb", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Feed getFeed() {
        return this.upGrade;
    }

    @Override
    public void startDocument() throws SAXException {
        // With an active patch no new UpGrade is made, so getFeed returns whatever an earlier
        // parse left, or null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1337399dfd47432bf07e7a26973ae735", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1337399dfd47432bf07e7a26973ae735", new Class[0], Void.TYPE);
            return;
        }
        super.startDocument();
        this.upGrade = new UpGrade();
    }

    @Override
    public void startElement(String s, String localName, String s2, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "ae90f0f02d9ae4468be3e975e2d56a65", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "ae90f0f02d9ae4468be3e975e2d56a65", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(s, localName, s2, attributes);
        if (localName.equals("versionCode")) {
            this.curState = this.versionCode;
        } else if (localName.equals("versionName")) {
            this.curState = this.versionName;
        } else if (localName.equals("upgradeUrl")) {
            this.curState = this.upgradeUrl;
        } else if (localName.equals("foceVersion")) {
            this.curState = this.foceversion;
        } else if (localName.equals("specificVersion")) {
            this.curState = this.specificversion;
        } else if (localName.equals("remark")) {
            this.curState = this.remark;
        } else if (localName.equals("isFoce")) {
            this.curState = this.isFoce;
        }
    }

    @Override
    public void endElement(String s, String localName, String s2) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, localName, s2}, this, changeQuickRedirect, false, "9d3574a5060c7285acf3b61179b5e37c", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, localName, s2}, this, changeQuickRedirect, false, "9d3574a5060c7285acf3b61179b5e37c", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(s, localName, s2);
        switch (this.curState) {
            // Besides the UpGrade field, a numeric code is copied into AppVersion.versionCode. For
            // example, " 312 " trims to "312" and stores 312.
            case 1:
                this.upGrade.versionCode = this.sb.toString().trim();
                try {
                    AppVersion.versionCode = Integer.parseInt(this.upGrade.versionCode);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                this.upGrade.versionName = this.sb.toString().trim();
                // versionName is copied to AppVersion as read, with no check, even when empty.
                AppVersion.versionName = this.upGrade.versionName;
                return;
            case 3:
                this.upGrade.upgradeUrl = this.sb.toString().trim();
                return;
            case 4:
                this.upGrade.foceVersion = this.sb.toString().trim();
                return;
            case 5:
                this.upGrade.specificVersion = this.sb.toString().trim();
                return;
            case 6:
                this.upGrade.remark = this.sb.toString().trim();
                return;
            case 7:
                this.upGrade.isFoce = this.sb.toString().trim();
                return;
            // Only an unrecognised state is reset here. The cases above return without changing
            // curState.
            default:
                this.curState = 0;
                return;
        }
    }
}
