/*
 * Splits a total amount among ranked slots. The amount is unit times an entry count; buildTable
 * picks a percentage table by type and entry count and sets count to the number of paid slots, and
 * buildCounts turns those percentages into whole multiples of unit, giving rounding leftovers to
 * slot 0. Each setter that changes unit, type or entry count recomputes total, then ratios, then
 * values, because buildCounts reads the ratios and count that buildTable leaves. readFrom and
 * writeTo persist all fields in one fixed order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Distribution implements Persistable {
	/**
	 * Size of one share; every computed amount is a multiple of it.
	 */
	public int unit;
	/**
	 * Number of leading slots that receive a share; set by buildTable or setValues and read by
	 * buildCounts.
	 */
	public int count;
	public int type;
	/**
	 * Amount to split, in the same terms as values, not in units.
	 */
	public int total;
	/**
	 * Amount per slot; the array length is the entry count passed in, and slots at or past count
	 * stay 0.
	 */
	public int[] values;
	/**
	 * Percentage per slot; each built-in table sums to 100. Null after setValues.
	 */
	public int[] ratios;
	public boolean rebuysAllowed;
	public boolean addOnsAllowed;
	public int offset;

	public Distribution(int unit, int total) {
		this.unit = unit;
		this.type = 0;
		this.total = unit * total;
		// ratios must be built before values, since buildCounts reads this.ratios and the count
		// set here.
		this.ratios = buildTable(this.type, total);
		this.values = buildCounts(total);
		this.rebuysAllowed = false;
		this.addOnsAllowed = false;
		this.offset = 0;
	}

	public Distribution(int unit, int type, int total, boolean rebuysAllowed, boolean addOnsAllowed, int offset) {
		this.unit = unit;
		this.type = type;
		this.total = unit * total;
		this.ratios = buildTable(type, total);
		this.values = buildCounts(total);
		this.rebuysAllowed = rebuysAllowed;
		this.addOnsAllowed = addOnsAllowed;
		this.offset = offset;
	}

	// Splits the total into per-slot amounts using the percentage ratios; slot 0 takes the remainder
	private int[] buildCounts(int count){

		int values[] = null;

		// Type 3 keeps the existing values untouched, so amounts given through setValues survive a
		// recompute.
		if (this.type == 3){
			return this.values;
		}
		int remaining = 0;
		int sum = 0;
		// A zero total skips the division, which matters when unit is 0 and total is therefore 0
		// as well.
		if (0 == this.total) {
			remaining = 0;
		}else {
			remaining = this.total / this.unit;
		}
		sum = remaining;

		// With no entries or a non-positive unit, a single slot gets everything.
		if (count <= 0 || this.unit <= 0) {
			this.count = 1;
			values = new int[this.count];
		}else {
			values = new int[count];
			// Example: unit 10, 12 entries, type 0 gives ratios 50/30/20 and total 120, so sum is
			// 12; slot 2 gets 20*12/100 = 2 units (20), slot 1 gets 360/100 = 3 units (30).
			for (int idx = this.count - 1; idx > 0; idx--) {
				int value = this.ratios[idx] * sum / 100;
				remaining -= value;
				values[idx] = value * this.unit;
			}
		}

		// Slot 0 takes what integer division dropped, 7 units (70) in the example above, so the
		// slots add back up to 120.
		values[0] = remaining * this.unit;
		return values;
	}

	// Percentage share of each slot, depending on the type and the number of slots
	public final int[] buildTable(int type, int total) {
		// The table length equals the entry count, and each threshold below leaves room for every
		// listed share, e.g. 20 to 39 entries need 6.
		int[] table2 = null;
		// Zero, one or a negative number of entries: one slot at 100 percent.
		if (1 >= total) {
			table2 = new int[1];
			table2[0] = 100;
			this.count = 1;
		}else {
			table2 = new int[total];
			// Type 1 has its own tables; every other type reaches the default tables after the
			// switch.
			switch (type) {
				case 1:
					if (10 > total) {
						table2[0] = 65;
						table2[1] = 35;
						for (int index = 2; index < table2.length; index++) {
							table2[index] = 0;
						}
						this.count = 2;
						return table2;
					}else if (20 > total) {
						table2[0] = 45;
						table2[1] = 33;
						table2[2] = 22;
						for (int index2 = 3; index2 < table2.length; index2++) {
							table2[index2] = 0;
						}
						this.count = 3;
						return table2;
					}else if (40 > total) {
						table2[0] = 34;
						table2[1] = 24;
						table2[2] = 17;
						table2[3] = 12;
						table2[4] = 8;
						table2[5] = 5;
						for (int index3 = 6; index3 < table2.length; index3++) {
							table2[index3] = 0;
						}
						this.count = 6;
						return table2;
					}else if (70 > total) {
						table2[0] = 30;
						table2[1] = 18;
						table2[2] = 14;
						table2[3] = 10;
						table2[4] = 8;
						table2[5] = 6;
						table2[6] = 5;
						table2[7] = 5;
						table2[8] = 4;
						for (int index4 = 9; index4 < table2.length; index4++) {
							table2[index4] = 0;
						}
						this.count = 9;
						return table2;
					}else if (110 > total) {
						table2[0] = 28;
						table2[1] = 16;
						table2[2] = 12;
						table2[3] = 9;
						table2[4] = 7;
						table2[5] = 6;
						table2[6] = 5;
						table2[7] = 5;
						table2[8] = 4;
						table2[9] = 3;
						table2[10] = 3;
						table2[11] = 2;
						for (int index5 = 12; index5 < table2.length; index5++) {
							table2[index5] = 0;
						}
						this.count = 12;
						return table2;
					}else if (200 > total) {
						table2[0] = 26;
						table2[1] = 15;
						table2[2] = 11;
						table2[3] = 9;
						table2[4] = 7;
						table2[5] = 6;
						table2[6] = 5;
						table2[7] = 4;
						table2[8] = 4;
						table2[9] = 3;
						table2[10] = 3;
						table2[11] = 2;
						table2[12] = 2;
						table2[13] = 1;
						table2[14] = 1;
						table2[15] = 1;
						for (int index6 = 16; index6 < table2.length; index6++) {
							table2[index6] = 0;
						}
						this.count = 16;
						return table2;
					}else {
						table2[0] = 25;
						table2[1] = 14;
						table2[2] = 10;
						table2[3] = 8;
						table2[4] = 7;
						table2[5] = 6;
						table2[6] = 5;
						table2[7] = 4;
						table2[8] = 3;
						table2[9] = 3;
						table2[10] = 2;
						table2[11] = 2;
						table2[12] = 2;
						table2[13] = 2;
						table2[14] = 2;
						table2[15] = 1;
						table2[16] = 1;
						table2[17] = 1;
						table2[18] = 1;
						table2[19] = 1;
						for (int index7 = 20; index7 < table2.length; index7++) {
							table2[index7] = 0;
						}
						this.count = 20;
						return table2;
					}

				case 2:
					// Type 2 keeps the current ratios once values exist, so percentages given
					// through setRatios survive setType and refresh; while values is still null,
					// as in the constructors, it falls back to the default tables.
					if (null != this.values) return this.ratios;
					break;
			}

			// Default tables pay more slots as entries grow, e.g. 10 to 19 entries pay 3 slots at
			// 50/30/20.
			if (10 > total) {
				table2[0] = 70;
				table2[1] = 30;
				for (int index8 = 2; index8 < table2.length; index8++) {
					table2[index8] = 0;
				}
				this.count = 2;
			}else if (20 > total) {
				table2[0] = 50;
				table2[1] = 30;
				table2[2] = 20;
				for (int index9 = 3; index9 < table2.length; index9++) {
					table2[index9] = 0;
				}
				this.count = 3;
			}else if (40 > total) {
				table2[0] = 42;
				table2[1] = 26;
				table2[2] = 17;
				table2[3] = 10;
				table2[4] = 5;
				for (int index10 = 5; index10 < table2.length; index10++) {
					table2[index10] = 0;
				}
				this.count = 5;
			}else if (70 > total) {
				table2[0] = 38;
				table2[1] = 20;
				table2[2] = 13;
				table2[3] = 9;
				table2[4] = 7;
				table2[5] = 5;
				table2[6] = 4;
				table2[7] = 4;
				for (int index11 = 8; index11 < table2.length; index11++) {
					table2[index11] = 0;
				}
				this.count = 8;
			}else if (110 > total) {
				table2[0] = 35;
				table2[1] = 17;
				table2[2] = 11;
				table2[3] = 7;
				table2[4] = 6;
				table2[5] = 5;
				table2[6] = 5;
				table2[7] = 4;
				table2[8] = 4;
				table2[9] = 3;
				table2[10] = 3;
				for (int index12 = 11; index12 < table2.length; index12++) {
					table2[index12] = 0;
				}
				this.count = 11;
			}else if (200 > total) {
				table2[0] = 32;
				table2[1] = 16;
				table2[2] = 11;
				table2[3] = 8;
				table2[4] = 6;
				table2[5] = 5;
				table2[6] = 4;
				table2[7] = 4;
				table2[8] = 3;
				table2[9] = 3;
				table2[10] = 2;
				table2[11] = 2;
				table2[12] = 2;
				table2[13] = 1;
				table2[14] = 1;
				for (int index13 = 15; index13 < table2.length; index13++) {
					table2[index13] = 0;
				}
				this.count = 15;
			}else {
				table2[0] = 28;
				table2[1] = 14;
				table2[2] = 10;
				table2[3] = 8;
				table2[4] = 6;
				table2[5] = 5;
				table2[6] = 4;
				table2[7] = 4;
				table2[8] = 3;
				table2[9] = 3;
				table2[10] = 2;
				table2[11] = 2;
				table2[12] = 2;
				table2[13] = 2;
				table2[14] = 2;
				table2[15] = 1;
				table2[16] = 1;
				table2[17] = 1;
				table2[18] = 1;
				table2[19] = 1;
				for (int index14 = 20; index14 < table2.length; index14++) {
					table2[index14] = 0;
				}
				this.count = 20;
			}
		}

		return table2;
	}

	public final void resize(int before, int after) {
		// Positive before: total becomes unit times (before + after), else the current total is
		// kept; offset is added in both cases, e.g. unit 5, before 3, after 7, offset 10 gives 60.
		if (0 < before) {
			this.total = (this.unit * after) + (this.unit * before);
		}

		this.total = this.total + this.offset;
		this.values = buildCounts(after);
	}

	public final void setUnit(int unit, int count){
		this.unit = unit;
		this.total = this.unit * count;
		this.values = buildCounts(count);
	}

	public final void setValues(int[] values) {
		// Takes amounts directly: total becomes their sum, count the number of leading non-zero
		// entries (a zero ends the paid slots even if later ones are non-zero), and ratios are
		// dropped.
		this.values = values;
		this.total = 0;
		for (int i = 0; i < this.values.length; i++) {
			this.total += this.values[i];
		}

		this.count = 0;
		for (int i2 = 0; i2 < this.values.length && this.values[i2] != 0; i2++) {
			this.count++;
		}

		this.ratios = null;
	}

	public final void setRatios(int[] ratios2) {
		// Values are rebuilt with the current count, so ratios2 needs at least count entries.
		this.ratios = ratios2;
		this.values = buildCounts(ratios2.length);
	}

	public final void setType(int type, int count) {
		// Same order as the constructors: total, then ratios, then values.
		this.type = type;
		this.total = this.unit * count;
		this.ratios = buildTable(this.type, count);
		this.values = buildCounts(count);
	}

	public final void refresh(int count) {
		this.total = this.unit * count;
		this.ratios = buildTable(this.type, count);
		this.values = buildCounts(count);
	}

	/**
	 * Leaves every field at its default until readFrom fills them.
	 */
	public Distribution() {
	}

	/**
	 * Reads fields in exactly the order writeTo writes them; a false presence flag leaves that
	 * array as it was.
	 */
	public final void readFrom(DataInputStream is) throws IOException {
		this.addOnsAllowed = is.readBoolean();
		this.offset = is.readInt();
		this.unit = is.readInt();
		if (is.readBoolean()) {
			int len = is.readInt();
			this.values = new int[len];
			for (int i = 0; i < len; i++) {
				this.values[i] = is.readInt();
			}
		}
		if (is.readBoolean()) {
			int len2 = is.readInt();
			this.ratios = new int[len2];
			for (int i2 = 0; i2 < len2; i2++) {
				this.ratios[i2] = is.readInt();
			}
		}
		this.count = is.readInt();
		this.type = is.readInt();
		this.rebuysAllowed = is.readBoolean();
		this.total = is.readInt();
	}

	public final void writeTo(DataOutputStream os) throws IOException {
		os.writeBoolean(this.addOnsAllowed);
		os.writeInt(this.offset);
		os.writeInt(this.unit);
		// A boolean before each array lets null be stored; the length follows, then the elements.
		if (this.values != null) {
			os.writeBoolean(true);
			int len = this.values.length;
			os.writeInt(len);
			for (int i = 0; i < len; i++) {
				os.writeInt(this.values[i]);
			}
		}else {
			os.writeBoolean(false);
		}
		if (this.ratios != null) {
			os.writeBoolean(true);
			int len2 = this.ratios.length;
			os.writeInt(len2);
			for (int i2 = 0; i2 < len2; i2++) {
				os.writeInt(this.ratios[i2]);
			}
		}else {
			os.writeBoolean(false);
		}
		os.writeInt(this.count);
		os.writeInt(this.type);
		os.writeBoolean(this.rebuysAllowed);
		os.writeInt(this.total);
	}
}
