/*
 * Chooses how many blocks of each of four or five colour types to use so their weighted total
 * equals a target, and saves and restores that result as fixed binary fields. solve() calls
 * rankValues() then fitCounts(); both fill the arrays that solve() allocates. rankValues() puts
 * the indices of the largest values into indices; fitCounts() turns those values into block counts
 * and weights, then trims counts until the total matches. The arrays and solved persist through
 * writeTo() and readFrom(), which must keep the same field order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PuzzleState implements Persistable {
	/**
	 * values has nine slots, one per entry of colorNames; count is how many ranked types a
	 * solution uses, and only 4 or 5 can be solved.
	 */
	public int [] values; public int count;
	public int unit, target, multiplier;
	/**
	 * Parallel arrays of length count in ranked order: indices[i] is the values slot of the i-th
	 * largest value, with its weight and block count at the same i.
	 */
	public int [] indices, weights, counts;
	public boolean solved = false;
	
	public static final String[] colorNames 
	= new String[]{"White", "Red", "Blue", "Green",
			"Black", "Pink", "Purple", "Yellow", "Grey"};	
	
	public PuzzleState() {
		this.values = new int[9];
		this.count = 0;
		this.unit = 0;
		this.target = 0;
		this.multiplier = 0;
	}
	
	public PuzzleState(int unit, int target, int multiplier) {
		this.values = new int[9];
		this.count = 0;
		this.unit = unit;
		this.target = target;
		this.multiplier = multiplier;
	}
	
	/**
	 * Converts each ranked value into blocks of unit, picks a weight table, and lowers counts
	 * until the weighted sum, measured in steps of 5*multiplier, equals the target; returns false
	 * when it cannot.
	 */
	private final boolean fitCounts() {
		int value;
		
		/* units available per ranked value */
		for(int i = 0; i < count; i++) {
			value = this.values[indices[i]]/unit;
			counts[i] = value;
		}
		
		/* first two are rounded down to multiples of 5 */
		counts[0] -= (counts[0] % 5);
		counts[1] -= (counts[1] % 5);
		
		/* target must be a multiple of 5*multiplier */
		if(0 == target%(5*multiplier)) {
			int scaled = target/(5*multiplier);
			this.weights[0] = (1*multiplier);
			this.weights[1] = (2*multiplier);
			
			if(count == 4) {
				this.weights[2] = (1*5) * multiplier;
				this.weights[3] = (4*5) * multiplier;
			}
			else if(count == 5) {
				this.weights[2] = (1*5) * multiplier;
				this.weights[3] = (2*5) * multiplier;
				this.weights[4] = (4*5) * multiplier;
			}
			
			// Total in steps; for multiplier 1, ten blocks of weight 20 give 10*20/5 = 40.
			int mult = 0x0;
			for(int i = 0; i < count; i++) {
				mult += ((weights[i]*counts[i])/(5*multiplier));
			}
			
			/* alter how much blocks to use depending on the weight index order
			 * and the fit. Also checks number of available counts of blocks.
			 */
			if(mult < scaled) {
				/* replacements */
				this.weights[0] = (1*multiplier);
				this.weights[1] = (2*multiplier);
				
				if(count == 4) {
					this.weights[2] = (1*5) * multiplier;
					this.weights[3] = (6*5) * multiplier;
				}
				else {
					this.weights[2] = (1*5) * multiplier;
					this.weights[3] = (4*5) * multiplier;
					this.weights[4] = (10*5) * multiplier;
				}
				
				mult = 0x0;
				for(int i = 0; i < count; i++) {
					mult += ((weights[i]*counts[i])/(5*multiplier));
				}
				
				/* cannot fit */
				if(mult < scaled)
					return false;
			}
			
			// diff is how many steps of surplus are still to be removed.
			int diff = mult-scaled;
			// While the surplus exceeds one block of the last type, each pass removes blocks of
			// several types; a first-type deduction takes 5 blocks for 1 step, a second-type one 5
			// blocks for 2 steps, a third-type one 2 blocks for 2 steps.
			while(diff > weights[count-1]/(5*multiplier)) {
				if(count > 4) {
					if(diff >= weights[4]/(5*multiplier) && counts[4] > 0) {
						diff -= (weights[4]/(5*multiplier));
						counts[4] -= 1;
					}
					
					// The first two types are cut only while at least 10 remain, so each keeps at
					// least 5 blocks and stays a multiple of 5.
					if(diff >= 1 && counts[0] >= 10) {
						diff -= 5/5; 
						counts[0] -= 5; 
					}
					if(diff >= 2 && counts[1] >= 10) {
						diff -= 10/5; 
						counts[1] -= 5; 
					}
					if(diff >= (weights[2]*2)/(5*multiplier) && counts[2] > 1) {
						diff -= (weights[2]*2)/(5*multiplier);
						counts[2] -= 2;
					}
					if(diff >= weights[3]/(5*multiplier) && counts[3] > 0) {
						diff -= (weights[3]/(5*multiplier));
						counts[3] -= 1;
					}
				}
				else {
					if(diff >= 1 && counts[0] >= 10) {
						diff -= 5/5; 
						counts[0] -= 5; 
					}
					if(diff >= 2 && counts[1] >= 10) {
						diff -= 10/5; 
						counts[1] -= 5; 
					}
					if(diff >= (weights[2]*2)/(5*multiplier) && counts[2] > 1) {
						diff -= (weights[2]*2)/(5*multiplier);
						counts[2] -= 2;
					}
					if(diff >= weights[3]/(5*multiplier) && counts[3] > 0) {
						diff -= (weights[3]/(5*multiplier));
						counts[3] -= 1;
					}
				}
			}
			
			// Removes the remaining surplus one deduction at a time, preferring the largest that
			// fits, and gives up when none fits.
			while(diff > 0) {
				if(count > 4) {
					if(diff >= weights[4]/(5*multiplier) && counts[4] > 0) {
						diff -= (weights[4]/(5*multiplier));
						counts[4] -= 1;
					}
					else if(diff >= 1 && counts[0] >= 10) {
						diff -= 5/5; 
						counts[0] -= 5;
					}
					else if(diff >= 2 && counts[1] >= 10) {
						diff -= 10/5; 
						counts[1] -= 5;
					}
					else if(diff >= weights[3]/(5*multiplier) && counts[3] > 0) {
						diff -= (weights[3]/(5*multiplier));
						counts[3] -= 1;
					}
					else if(diff >= weights[2]/(5*multiplier) && counts[2] > 0) {
						diff -= (weights[2]/(5*multiplier)); 
						counts[2] -= 1; 
					}
					else
						return false;
				}
				else {
					if(diff >= 1 && counts[0] >= 10) {
						diff -= 5/5; 
						counts[0] -= 5;
					}
					else if(diff >= 2 && counts[1] >= 10) {
						diff -= 10/5; 
						counts[1] -= 5;
					}
					else if(diff >= weights[3]/(5*multiplier) && counts[3] > 0) {
						diff -= (weights[3]/(5*multiplier));
						counts[3] -= 1;
					}
					else if(diff >= weights[2]/(5*multiplier) && counts[2] > 0) {
						diff -= (weights[2]/(5*multiplier)); 
						counts[2] -= 1; 
					}
					else
						return false;
				}
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Fills indices with the slots of the count largest values, largest first; equal values are
	 * taken in slot order until count is reached.
	 */
	private final boolean rankValues() {
		if(this.count < 4 || this.count > 5)
			return false;
		
		/* get max */
		int max = 0x0, j = 0;
		for(int i = 0; i < values.length; i++)
			if(values[i] > max)
				max = values[i];
		
		for(int i = 0; i < values.length; i++)
			if(values[i] == max && j < count)
				indices[j++] = i;
		
		// Each round finds the largest value strictly below the previous maximum and appends its
		// slots.
		while(j < count) {
			int tempMax = max;
			max = 0x0;
			/* finds the next largest value after tempMax */
			for(int i = 0; i < values.length; i++)
				if(values[i] < tempMax && values[i] > max)
					max = values[i];
			
			for(int i = 0; i < values.length; i++)
				if(values[i] == max && j < count)
					indices[j++] = i;
		}
		
		return true;
	}
	
	/**
	 * Returns whether a fit was found and also stores the result in solved; the arrays are always
	 * reallocated, so earlier results are discarded.
	 */
	public final boolean solve() {
		boolean check = true;
		this.indices = new int[count];
		this.weights = new int[count];
		this.counts = new int[count];
		
		/* no players or no lowest chip: nothing to divide by */
		if(this.count < 4 || this.count > 5 || this.unit <= 0 || this.multiplier <= 0)
			check = false;
		
		if(check)
			check = rankValues();
		
		if(check)
			check = fitCounts();
		
		/* fall back to shifting counts between the third and fourth types */
		if(!check && count > 3 && count < 6) {
			int mult = 0x0;
			for(int i = 0; i < count; i++)
				mult += (weights[i]*counts[i]);

			if(mult > target) {
				if(counts[3] > 0) {
					// The third type must have at least three unused units of its value left to
					// give.
					int avail = values[indices[2]]-(counts[2]*unit);
					if((3*unit) <= avail) {
						counts[3] -= 1;
						counts[2] += 3; /* do x+3 */
					}
				}
			}
			else {
				if(counts[2] > 2) {
					int avail = values[indices[3]]-(counts[3]*unit);
					if((1*unit) <= avail) {
						counts[2] -= 3; /* do x-3 */
						counts[3] += 1;
					}
				}
			}
			
			mult = 0x0;
			for(int i = 0; i < count; i++)
				mult += (weights[i]*counts[i]);
			
			if(target == mult)
				check = true;
		}
		
		this.solved = check;
		
		return check;
	}
	
	public final void setValue(int index, int value) {
		this.values[index] = value;
	}
	
	/**
	 * Needs weights and counts to exist, as solve() or readFrom() creates them.
	 */
	public final int totalWeight() {
		int mult = 0x0;
		for(int i = 0; i < count; i++)
			mult += (weights[i]*counts[i]);
		
		return mult;
	}
	
	public final int sumValues() {
		int sum = 0x0;
		for(int i = 0; i < values.length; i++)
			sum += values[i];
		
		return sum;
	}
	
	/**
	 * Reads exactly what writeTo() writes, in the same order; an array whose flag is false keeps
	 * its current contents.
	 */
	public final void readFrom(DataInputStream in) throws IOException {
		if(in.readBoolean()) {
			int c = in.readInt();
			this.counts = new int[c];
			
			for(int i = 0; i < c; i++)
				this.counts[i] = in.readInt();
		}
		
		if(in.readBoolean()) {
			int id = in.readInt();
			this.indices = new int[id];
			
			for(int i = 0; i < id; i++)
				this.indices[i] = in.readInt();
		}
		
		if(in.readBoolean()) {
			int v = in.readInt();
			this.values = new int[v];
			
			for(int i = 0; i < v; i++)
				this.values[i] = in.readInt();
		}
		
		if(in.readBoolean()) {
			int w = in.readInt();
			this.weights = new int[w];
			
			for(int i = 0; i < w; i++)
				this.weights[i] = in.readInt();
		}
		
		this.count = in.readInt();
		this.solved = in.readBoolean();
		this.multiplier = in.readInt();
		this.unit = in.readInt();
		this.target = in.readInt();
	}

	/**
	 * Writes counts, indices, values and weights, each as a presence flag then length and
	 * elements, followed by count, solved, multiplier, unit and target.
	 */
	@Override
	public final void writeTo(DataOutputStream out) throws IOException {
		if(this.counts != null) {
			out.writeBoolean(true);
			int c = this.counts.length;
			out.writeInt(c);
			
			for(int i = 0; i < c; i++)
				out.writeInt(this.counts[i]);
		}
		else
			out.writeBoolean(false);
		
		if(this.indices != null) {
			out.writeBoolean(true);
			int id = this.indices.length;
			out.writeInt(id);
			
			for(int i = 0; i < id; i++)
				out.writeInt(this.indices[i]);
		}
		else
			out.writeBoolean(false);
		
		if(this.values != null) {
			out.writeBoolean(true);
			int v = this.values.length;
			out.writeInt(v);
			
			for(int i = 0; i < v; i++)
				out.writeInt(this.values[i]);
		}
		else
			out.writeBoolean(false);
		
		if(this.weights != null) {
			out.writeBoolean(true);
			int w = this.weights.length;
			out.writeInt(w);
			
			for(int i = 0; i < w; i++)
				out.writeInt(this.weights[i]);
		}
		else
			out.writeBoolean(false);
		
		out.writeInt(this.count);
		out.writeBoolean(this.solved);
		out.writeInt(this.multiplier);
		out.writeInt(this.unit);
		out.writeInt(this.target);
	}
}
