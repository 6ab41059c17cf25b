/*
 * Groups what is returned for one TxPlus: its program label, its sections, the TxPlus info itself
 * and a color value. Each field starts null and is filled by deserialization or the setters.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.network.data.intermediate.TxPlusColor;
import com.cytetro.care2.network.data.intermediate.TxPlusProgramLabel;
import com.cytetro.care2.network.data.intermediate.TxPlusSectionData;

import java.util.List;

public class TxPlusResponse {

    private TxPlusProgramLabel ProgramLabel;
    private List<TxPlusSectionData> Sections;
    private TxPlus TxPlusInfo;
    /**
     * This field is named after its own type, TxPlusColor; in expressions the bare name resolves
     * to the field, so the setter writes the field.
     */
    private TxPlusColor TxPlusColor;

    public TxPlusProgramLabel getProgramLabel() {
        return ProgramLabel;
    }

    public void setProgramLabel(TxPlusProgramLabel programLabel) {
        ProgramLabel = programLabel;
    }

    public List<TxPlusSectionData> getSections() {
        return Sections;
    }

    public void setSections(List<TxPlusSectionData> sections) {
        Sections = sections;
    }

    public TxPlus getTxPlusInfo() {
        return TxPlusInfo;
    }

    public void setTxPlusInfo(TxPlus txPlusInfo) {
        TxPlusInfo = txPlusInfo;
    }

    public TxPlusColor getTxPlusColor() {
        return TxPlusColor;
    }

    public void setTxPlusColor(TxPlusColor txPlusColor) {
        TxPlusColor = txPlusColor;
    }
}
