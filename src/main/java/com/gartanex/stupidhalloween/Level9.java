/*
 * Declares a level that only supplies its layout, instruction and hint resources and needs no
 * setup.
 */
package com.gartanex.stupidhalloween;

public class Level9 extends Level {
	

	@Override
	void prepareLevel() {
	}
	
	@Override
	int getContentView() {
		return R.layout.level9;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level9;
	}

	@Override
	int getHintId() {
		return R.string.hint_level9;
	}

}
