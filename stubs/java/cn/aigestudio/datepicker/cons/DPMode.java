// Replacement for AigeStudio DatePicker's DPMode: the picking mode (one day).
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
