/*
 * Holds a level schedule as four parallel tables (minutes, big blind, small blind, ante), plus
 * starting chips, a type and a mode. applyType fills the tables from a hard-coded preset and
 * allocates fresh arrays on every call; changeType reapplies a preset unless the type is 5.
 * Callers read each level through 1-based getters. writeTo and readFrom persist the same fields in
 * one fixed order, with each array behind a presence flag, so the two must change together.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BlindSchedule implements Persistable {

	/**
	 * Preset number: 0 gives all-zero tables, 2, 3 and 4 are distinct presets, and any other
	 * value, including 1, falls to the default preset (15-minute levels, 1500 chips).
	 */
	public int type;

	public int startChips;

	public int[] minutesPerLevel;

	public int[] blinds;

	public int[] smallBlinds;

	public int[] antes;

	/**
	 * SetupController treats 0 as timed levels and 1 as round-based levels.
	 */
	public int mode;

	/**
	 * Mode is set after the preset is applied, because applyType never touches mode.
	 */
	public BlindSchedule(int typeIn) {
		type = typeIn;
		applyType(type);
		mode = 0;
	}

	public BlindSchedule(int typeIn, int modeIn) {
		type = typeIn;
		applyType(type);
		mode = modeIn;
	}

	// Fills the level tables with the preset of the given type; type 0 clears them.
	public final void applyType(int typeIn) {
		type = typeIn;
		// Fresh arrays on each call, so any reference taken from an earlier call keeps the old
		// values.
		minutesPerLevel = new int[30];
		blinds = new int[30];
		smallBlinds = new int[30];
		antes = new int[30];

		switch (type) {
		case 0:
			startChips = 0;
			for (int i = 0; i < 30; i++) {
				blinds[i] = 0;
				minutesPerLevel[i] = 0;
				smallBlinds[i] = 0;
				antes[i] = 0;
			}
			break;
		case 2:
			startChips = 1500;
			blinds[0] = 20;
			blinds[1] = 40;
			blinds[2] = 60;
			blinds[3] = 100;
			blinds[4] = 160;
			blinds[5] = 240;
			blinds[6] = 400;
			blinds[7] = 500;
			blinds[8] = 700;
			blinds[9] = 1000;
			blinds[10] = 1500;
			blinds[11] = 2000;
			blinds[12] = 3000;
			blinds[13] = 4000;
			blinds[14] = 5000;
			blinds[15] = 7000;
			blinds[16] = 9000;
			blinds[17] = 12000;
			blinds[18] = 15000;
			blinds[19] = 20000;
			blinds[20] = 25000;
			blinds[21] = 30000;
			blinds[22] = 40000;
			blinds[23] = 50000;
			blinds[24] = 60000;
			blinds[25] = 80000;
			blinds[26] = 100000;
			blinds[27] = 150000;
			blinds[28] = 200000;
			blinds[29] = 250000;
			for (int i = 0; i < 30; i++) {
				minutesPerLevel[i] = 10;
				// Integer halving; every preset blind is even, so 20 gives 10 and 250000 gives
				// 125000 with no rounding.
				smallBlinds[i] = blinds[i] / 2;
				antes[i] = 0;
			}
			break;
		// Differs from the default table only at levels 13 to 21 (2500, 3000, ... 24000), and uses
		// 20-minute levels.
		case 3:
			startChips = 1500;
			blinds[0] = 20;
			blinds[1] = 40;
			blinds[2] = 60;
			blinds[3] = 100;
			blinds[4] = 160;
			blinds[5] = 240;
			blinds[6] = 400;
			blinds[7] = 500;
			blinds[8] = 700;
			blinds[9] = 1000;
			blinds[10] = 1500;
			blinds[11] = 2000;
			blinds[12] = 2500;
			blinds[13] = 3000;
			blinds[14] = 4000;
			blinds[15] = 5000;
			blinds[16] = 7000;
			blinds[17] = 10000;
			blinds[18] = 14000;
			blinds[19] = 18000;
			blinds[20] = 24000;
			blinds[21] = 30000;
			blinds[22] = 40000;
			blinds[23] = 50000;
			blinds[24] = 60000;
			blinds[25] = 80000;
			blinds[26] = 100000;
			blinds[27] = 150000;
			blinds[28] = 200000;
			blinds[29] = 250000;
			for (int i = 0; i < 30; i++) {
				minutesPerLevel[i] = 20;
				smallBlinds[i] = blinds[i] / 2;
				antes[i] = 0;
			}
			break;
		case 4:
			// Same blind table and 15-minute levels as the default; only the starting stack
			// doubles to 3000.
			startChips = 3000;
			blinds[0] = 20;
			blinds[1] = 40;
			blinds[2] = 60;
			blinds[3] = 100;
			blinds[4] = 160;
			blinds[5] = 240;
			blinds[6] = 400;
			blinds[7] = 500;
			blinds[8] = 700;
			blinds[9] = 1000;
			blinds[10] = 1500;
			blinds[11] = 2000;
			blinds[12] = 3000;
			blinds[13] = 4000;
			blinds[14] = 5000;
			blinds[15] = 7000;
			blinds[16] = 9000;
			blinds[17] = 12000;
			blinds[18] = 15000;
			blinds[19] = 20000;
			blinds[20] = 25000;
			blinds[21] = 30000;
			blinds[22] = 40000;
			blinds[23] = 50000;
			blinds[24] = 60000;
			blinds[25] = 80000;
			blinds[26] = 100000;
			blinds[27] = 150000;
			blinds[28] = 200000;
			blinds[29] = 250000;
			for (int i = 0; i < 30; i++) {
				minutesPerLevel[i] = 15;
				smallBlinds[i] = blinds[i] / 2;
				antes[i] = 0;
			}
			break;
		// Reached by type 1 and by any unlisted value, including 5 when it arrives through a
		// constructor rather than changeType.
		default:
			startChips = 1500;
			blinds[0] = 20;
			blinds[1] = 40;
			blinds[2] = 60;
			blinds[3] = 100;
			blinds[4] = 160;
			blinds[5] = 240;
			blinds[6] = 400;
			blinds[7] = 500;
			blinds[8] = 700;
			blinds[9] = 1000;
			blinds[10] = 1500;
			blinds[11] = 2000;
			blinds[12] = 3000;
			blinds[13] = 4000;
			blinds[14] = 5000;
			blinds[15] = 7000;
			blinds[16] = 9000;
			blinds[17] = 12000;
			blinds[18] = 15000;
			blinds[19] = 20000;
			blinds[20] = 25000;
			blinds[21] = 30000;
			blinds[22] = 40000;
			blinds[23] = 50000;
			blinds[24] = 60000;
			blinds[25] = 80000;
			blinds[26] = 100000;
			blinds[27] = 150000;
			blinds[28] = 200000;
			blinds[29] = 250000;
			for (int i = 0; i < 30; i++) {
				minutesPerLevel[i] = 15;
				smallBlinds[i] = blinds[i] / 2;
				antes[i] = 0;
			}
		}
	}

	/**
	 * Levels are 1-based: level 1 reads index 0 and level 30 reads index 29. Level 0, or a level
	 * past the array length, throws ArrayIndexOutOfBoundsException.
	 */
	public final int getMinutesPerLevel(int level) {
		return minutesPerLevel[level - 1];
	}

	public final int getBlind(int level) {
		return blinds[level - 1];
	}

	public final int getSmallBlind(int level) {
		return smallBlinds[level - 1];
	}

	public final int getAnte(int level) {
		return antes[level - 1];
	}

	// Type 5 keeps the current tables.
	public final void changeType(int typeIn) {
		// The type is stored even when it is 5, so a later writeTo records 5 while the tables
		// still hold the earlier preset or edits.
		type = typeIn;
		if (5 == type) {
			return;
		}
		applyType(type);
	}

	/**
	 * Leaves every array null and every number zero. readFrom can fill it, and writeTo copes with
	 * the nulls by writing false flags.
	 */
	public BlindSchedule() {

	}

	/**
	 * Reads fields in the same order writeTo writes them: antes, blinds, mode, smallBlinds,
	 * startChips, minutesPerLevel, type. An array whose flag is false keeps its current value. The
	 * stored count sets the new array length, which may differ from 30.
	 */
	public final void readFrom(DataInputStream in) throws IOException {
		int count;
		if (in.readBoolean()) {
			count = in.readInt();
			this.antes = new int[count];

			for (int i = 0; i < count; ++i) {
				this.antes[i] = in.readInt();
			}
		}

		if (in.readBoolean()) {
			count = in.readInt();
			this.blinds = new int[count];

			for (int i = 0; i < count; ++i) {
				this.blinds[i] = in.readInt();
			}
		}

		this.mode = in.readInt();
		if (in.readBoolean()) {
			count = in.readInt();
			this.smallBlinds = new int[count];

			for (int i = 0; i < count; ++i) {
				this.smallBlinds[i] = in.readInt();
			}
		}

		this.startChips = in.readInt();
		if (in.readBoolean()) {
			count = in.readInt();
			this.minutesPerLevel = new int[count];

			for (int i = 0; i < count; ++i) {
				this.minutesPerLevel[i] = in.readInt();
			}
		}

		this.type = in.readInt();
	}

	/**
	 * Each array goes out as a boolean flag, then its length, then its ints; a 30-entry table
	 * costs 1 + 4 + 120 = 125 bytes. The scalars are plain 4-byte ints written between the arrays.
	 */
	public final void writeTo(DataOutputStream out) throws IOException {
		int length;
		if (this.antes != null) {
			out.writeBoolean(true);
			length = this.antes.length;
			out.writeInt(length);

			for (int i = 0; i < length; ++i) {
				out.writeInt(this.antes[i]);
			}
		} else {
			out.writeBoolean(false);
		}

		if (this.blinds != null) {
			out.writeBoolean(true);
			length = this.blinds.length;
			out.writeInt(length);

			for (int i = 0; i < length; ++i) {
				out.writeInt(this.blinds[i]);
			}
		} else {
			out.writeBoolean(false);
		}

		out.writeInt(this.mode);
		if (this.smallBlinds != null) {
			out.writeBoolean(true);
			length = this.smallBlinds.length;
			out.writeInt(length);

			for (int i = 0; i < length; ++i) {
				out.writeInt(this.smallBlinds[i]);
			}
		} else {
			out.writeBoolean(false);
		}

		out.writeInt(this.startChips);
		if (this.minutesPerLevel != null) {
			out.writeBoolean(true);
			length = this.minutesPerLevel.length;
			out.writeInt(length);

			for (int i = 0; i < length; ++i) {
				out.writeInt(this.minutesPerLevel[i]);
			}
		} else {
			out.writeBoolean(false);
		}

		out.writeInt(this.type);
	}
}
