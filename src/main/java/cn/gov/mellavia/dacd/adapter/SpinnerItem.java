/*
 * Pairs a code with a display value. toString returns Value, so an ArrayAdapter shows the value
 * while GetID gives the code.
 */
package cn.gov.mellavia.dacd.adapter;

/**
 * 下拉框选项：ID为代码，Value为显示的名称
 */
public class SpinnerItem {

	private String ID = "";
	private String Value = "";

	public SpinnerItem(String _ID, String _Value) {
		ID = _ID;
		Value = _Value;
	}

	@Override
	public String toString() {
		return Value;
	}

	public String GetID() {
		return ID;
	}

	public String GetValue() {
		return Value;
	}
}
