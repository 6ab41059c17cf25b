/*
 * Holds a client's diagnosis record as five axes plus two ids, filled through setters after the
 * implicit no-argument constructor.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.Axis;
import com.cytetro.care2.domain.partner.Axis5;
import com.cytetro.care2.network.data.intermediate.Axis4Data;

import java.util.List;

public class DiagnosisData {
    /**
     * These ids are boxed Longs, so both can be null until they are set.
     */
    private Long clientAxisId;
    private Long clientId;

    private List<Axis> AxisI;
    private List<Axis> AxisII;
    private List<Axis> AxisIII;
    private Axis4Data AxisIV;
    private Axis5 AxisV;

    public Long getClientAxisId() {
        return clientAxisId;
    }

    public void setClientAxisId(Long clientAxisId) {
        this.clientAxisId = clientAxisId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public List<Axis> getAxisI() {
        return AxisI;
    }

    public void setAxisI(List<Axis> axisI) {
        AxisI = axisI;
    }

    public List<Axis> getAxisII() {
        return AxisII;
    }

    public void setAxisII(List<Axis> axisII) {
        AxisII = axisII;
    }

    public List<Axis> getAxisIII() {
        return AxisIII;
    }

    public void setAxisIII(List<Axis> axisIII) {
        AxisIII = axisIII;
    }

    public Axis4Data getAxisIV() {
        return AxisIV;
    }

    public void setAxisIV(Axis4Data axisIV) {
        AxisIV = axisIV;
    }

    public Axis5 getAxisV() {
        return AxisV;
    }

    public void setAxisV(Axis5 axisV) {
        AxisV = axisV;
    }
}
