/*
 * Estimates by random dealing how often each player's seven-card hand wins or ties, given every
 * player's two private cards and the shared table cards known so far. simulateOdds fills the
 * unknown shared cards from the unused deck and passes each deal to pickWinner, which returns the
 * index of the result slot to count. pickWinner rates each hand into categories 0 to 8 with
 * evaluateRank and its helpers, then breaks ties within the top category through compareHands or
 * compareThreeHands, which dispatch to the Compare methods. Cards are integers 0 to 51, split
 * everywhere into a rank (id % 13) and a suit (id / 13) held in parallel arrays. The two public
 * fields are the only state kept between calls, and simulateOdds resets both when it starts.
 */
import java.util.Random;

public final class PokerOddsSimulator {
	/**
	 * Set true when a simulation starts and cleared once twenty seconds have passed; simulateOdds
	 * checks it before each round of deals, so once it is false no further rounds run.
	 */
	public boolean bIsRunning;
	/**
	 * Number of completed rounds of MAX_COUNT deals in the last simulation; simulateOdds divides
	 * every tally by it to turn counts into shares.
	 */
	public int SIMULATE_COUNT;

	/// <summary>
	/// 勝率計算
	/// 戻り値の添字 0:引き分け、1～ユーザ数:各ユーザの勝ち（３人の場合、4～6:二人の引き分け）
	/// </summary>
	public final int[] simulateOdds (int[] hand, int user_Count, int[] table)
	{
		long start = System.currentTimeMillis();
		long end = 0;

		// Per-player rank and suit arrays of seven slots: the two private cards, then the known
		// table cards, then the random fill. Every player has the same table cards in the same
		// slots.
		int[][] hands = new int[user_Count][7];
		int[][] suits = new int[user_Count][7];

		// Ends as the number of known cards per player, 2 plus the table cards present, which is
		// where random filling starts; it is the same for every player because all share the
		// table.
		int handIndex = 0;

		// ユーザの入手済みカードを整理
		for (int i = 0; i < user_Count; i++) {
			// Player i's private cards are hand[2i] and hand[2i+1]; e.g. card 27 gives rank 27 %
			// 13 = 1 and suit 27 / 13 = 2.
			hands[i][0] = (hand[0+i*2] % 13);
			hands[i][1] = (hand[1+i*2] % 13);
			suits[i][0] = hand[0+i*2]/13;
			suits[i][1] = hand[1+i*2]/13;

			handIndex = 2;
			// 公開済みカードを整理
			for (int j = 0; j < 3; j++) {
				// A negative table entry marks a card not yet shown, so it is skipped and its slot
				// is left for the random fill. Only table[0] to table[3] are read, so at most four
				// shared cards are known and the rest up to seven are always dealt.
				if(table[j] >= 0) {
					hands[i][handIndex] = (table[j] % 13);
					suits[i][handIndex] = (table[j]/13);
					handIndex++;
				}
			}
			// 後のカードを整理
			if( table[3] >= 0 ) {
				hands[i][handIndex] = (table[3] % 13);
				suits[i][handIndex] = (table[3]/13);
				handIndex++;
			}
		}

		// 乱数を生成
		Random rnd = new Random();


		int[] allUserResult;

		// With three players the result gets three extra slots, 4 to 6, for the two-player ties
		// pickWinner reports; otherwise slot 0 is a draw and slots 1 to user_Count a single
		// winner.
		if ( user_Count == 3 ) {
			allUserResult = new int[(user_Count+1)+3];
		}else{
			allUserResult = new int[user_Count+1];
		}

		int pokerResult;
		int MAX_COUNT = 10000;

		this.SIMULATE_COUNT = 0;
		this.bIsRunning = true;
		// usedCheck marks the cards known before dealing; tempCheck is the per-deal copy that also
		// marks cards drawn during that deal.
		boolean[] usedCheck = new boolean[52];
		boolean[] tempCheck = new boolean[52];

		for (int num = 0 ; num < 52; num++) {
			usedCheck[num] = false;
		}
		for (int i = 0; i < 3; i++) {
			if(table[i] >= 0) {
				usedCheck[table[i]] = true;
			}
		}
		// 後のカードを整理
		if( table[3] >= 0 ) {
			usedCheck[table[3]] = true;
		}
		// 各ユーザの手札を使用済みにする
		usedCheck[hand[0]] = true;
		usedCheck[hand[1]] = true;
		usedCheck[hand[2]] = true;
		usedCheck[hand[3]] = true;
		if( user_Count > 2 ) {
			usedCheck[hand[4]] = true;
			usedCheck[hand[5]] = true;
			if( user_Count > 3 ) {
				usedCheck[hand[6]] = true;
				usedCheck[hand[7]] = true;
			}
		}
		// Up to ten rounds of MAX_COUNT deals each. Because the time check runs only after a whole
		// round, SIMULATE_COUNT counts rounds, not deals, and the first round always runs since
		// bIsRunning was just set.
		for (int retry = 0; retry < 10; retry++) {
			if (this.bIsRunning) {
				for (int playCount = 0; playCount < MAX_COUNT; playCount++) {

					// Each deal starts again from the known cards only, so cards drawn in the
					// previous deal return to the deck.
					for (int i = 0; i < 52; i++) {
						tempCheck[i] = usedCheck[i];
					}

					int selectCardIndex = handIndex;

					// 未使用のカードが出るまで引き直す
					while (selectCardIndex < 7) {
						// 0～51
						hands[0][selectCardIndex] = rnd.nextInt(52);

						if (false == tempCheck[hands[0][selectCardIndex]]) {
							tempCheck[hands[0][selectCardIndex]] = true;
							// The raw card id sits in hands[0] until this loop converts it.
							// Walking players from last to first makes hands[0] the last slot
							// overwritten, so every player reads the raw id before it becomes a
							// rank.
							for (int j = user_Count-1; 0 <= j; j--) {
								suits[j][selectCardIndex] = hands[0][selectCardIndex]/13;
								hands[j][selectCardIndex] = (hands[0][selectCardIndex] % 13);
							}
							selectCardIndex++;
						}
					}

					// 勝負を決定して記録する（0は引き分け、1～はユーザ）
					pokerResult = pickWinner (hands, user_Count, suits);
					// pickWinner's value is a slot index: 0 draw, seat plus one for a single
					// winner, 4 to 6 for two-player ties with three players.
					allUserResult[pokerResult]++;
				}

				// 一定の時間経過したら、処理を中断する
				end = System.currentTimeMillis();
				// The 20000 ms limit is checked only between rounds, so a run can pass it by up to
				// one round.
				if (((end - start) > 20000)) {
					this.bIsRunning = false;
				}

				this.SIMULATE_COUNT++;
			}
		}


		// Each slot becomes count * 100 / rounds / 10, the share of deals in thousandths of a
		// percent; e.g. one round with 5000 wins of 10000 deals gives 5000 * 100 / 1 = 500000,
		// then 50000, meaning 50.000%. Both integer divisions truncate.
		for (int i = 0; i < allUserResult.length; i++) {
			allUserResult[i] = allUserResult[i] * 100 / this.SIMULATE_COUNT;
			allUserResult[i] = allUserResult[i] / 10;
		}

		// 勝負の結果を返す（0は引き分け、1～はユーザ）
		return allUserResult;
	}

	/// <summary>
	/// 勝者を決める
	/// </summary>
	private int pickWinner (int[][] hands, int user_Count, int[][] mark)
	{
		// winnerA lists the seats tied at the best category so far; winnerIndex is the last filled
		// position in it.
		int[] winnerA = new int[user_Count];
		int[] result = new int[user_Count];
		int highest = 0;
		int winnerIndex = 0;


		// 0:ブタ、1:ワンペア、2:ツーペア、3:スリーカード、4:ストレート、5:フラッシュ、6:フルハウス、7:フォーカード、8:ストフラ

		// 最初のユーザを暫定の勝者とする
		result[0] = evaluateRank (hands[0], mark[0]);
		highest = result[0];
		winnerA[0] = 0;

		for (int i = 1; i < user_Count; i++) {
			int rsp;
			// 手札・場札から７枚選んで、役があるか調べる
			rsp = evaluateRank (hands[i], mark[i]);
			result[i] = rsp;

			// A strictly better category restarts the list with seat i, and an equal one appends
			// it, so winnerA[0..winnerIndex] lists every seat at the top category in seat order.
			if (result[i] > highest) {
				highest = result[i];
				winnerIndex = 0;
				winnerA[winnerIndex] = i;
			}else if (result[i] == highest){
				winnerIndex++;
				winnerA[winnerIndex] = i;
			}
		}

		int totalWinnerCnt = winnerIndex + 1;
		if (totalWinnerCnt > 1) {

			// x takes the codes of compareHands (0 tie, 1 first, 2 second) or compareThreeHands (0
			// three-way tie, 1 to 3 single winner, 4 first two tied, 5 first and third, 6 last
			// two).
			int x = 0;

			switch (totalWinnerCnt) {
			case 3:
				x = compareThreeHands(hands[winnerA[0]], mark[winnerA[0]],
						hands[winnerA[1]], mark[winnerA[1]],
						hands[winnerA[2]], mark[winnerA[2]], highest);
				break;
			case 2:
				x = compareHands (hands[winnerA[0]], mark[winnerA[0]], hands[winnerA[1]], mark[winnerA[1]], highest);
				break;
			case 4:
				// 最も強い手（並んだら引き分け）
				int best = 0;
				boolean shared = false;
				// Four-way tie: the current best is compared with each later hand. A win by the
				// challenger replaces best and clears the tie flag, and a tie sets it. E.g. A ties
				// B, then C beats A: shared becomes true, then best = 2 and shared false, so x = 3
				// if D loses.
				for (int k = 1; k < 4; k++) {
					int rsp = compareHands (hands[winnerA[best]], mark[winnerA[best]], hands[winnerA[k]], mark[winnerA[k]], highest);
					if (rsp == 2) {
						best = k;
						shared = false;
					}else if (rsp == 0) {
						shared = true;
					}
				}
				x = shared ? 0 : best + 1;
				break;
			}
			// A single winner maps to its seat in winnerA plus one.
			if (x != 0 && x <= totalWinnerCnt) {
				highest = winnerIndex = winnerA[x-1] + 1;
			}else if (user_Count != 3) {
				// 二人の引き分けの添字は３人の場合だけ
				highest = 0;
			}else if (totalWinnerCnt == 2) {
				// 4:ユーザ1と2、5:ユーザ1と3、6:ユーザ2と3
				highest = 3 + winnerA[0] + winnerA[1];
			}else{
				// Here all three players share the top category, so winnerA is 0, 1, 2 and the
				// compareThreeHands codes 0 and 4 to 6 already match the result slots.
				highest = x;
			}
		}else{
			// Only one seat holds the top category, so no card comparison is needed.
			highest = winnerA[winnerIndex]+1;
		}
		return highest;
	}

	/**
	 * Compares two hands already known to share category type with the matching Compare method,
	 * whose result is positive when the first hand is stronger. The sign maps to 1 for the first,
	 * 2 for the second and 0 for equal; a type outside 0 to 8 leaves rsp at 0 and reports a tie.
	 */
	private static int compareHands (int[] handA, int[] markA, int[] handB, int[] markB,  int type)
	{
		int rsp = 0;

		switch (type) {

		case 8:
			// 8:ストフラ
			rsp = CompareStraightFlushHands(handA, markA, handB, markB);
			break;

		case 7:
			// 7:フォーカード
			rsp = CompareFourOfAKind(handA, handB);
			break;

		case 6:
			// 6:フルハウス
			rsp = CompareFullHouse(handA, handB);
			break;

		case 5:
			// 5:フラッシュ
			rsp = CompareFlush(markA, handA, markB, handB);
			break;

		case 4:
			// 4:ストレート
			rsp = CompareStraight(handA, handB);
			break;

		case 3:
			// 3:スリーカード
			rsp = CompareThreeOfAKind(handA, handB);

			break;

		case 2:
			// 2:ツーペア
			rsp = CompareTwoPair(handA, handB);

			break;

		case 1:
			// 1:ワンペア
			rsp = CompareOnePair(handA, handB);

			break;

		case 0:
			// ハイカード
			rsp = CompareHighCards(handA, handB);
			break;
		}

		if (rsp > 0) {
			return 1;
		}else if (rsp < 0) {
			return 2;
		}else{
			return 0;
		}
	}

	/**
	 * Resolves a three-way tie within category type by comparing A with B, then the winner, or A
	 * when they tie, with C. E.g. A beats B and ties C gives 5; B beats A and loses to C gives 3;
	 * A ties B and C gives 0.
	 */
	private static int compareThreeHands (int[] handA, int[] markA, int[] handB, int[] markB, int[] handC, int[] markC, int type)
	{
		int rsp = 0;
		// 8:ストフラ
		// 7:フォーカード
		// 6:フルハウス
		// 5:フラッシュ
		// 4:ストレート
		// 3:スリーカード
		// 2:ツーペア
		// 1:ワンペア
		// その他：ブタ
		switch (type) {

		case 8:
			// 8:ストフラ
			rsp = CompareStraightFlushHands(handA, markA, handB, markB);
			// Every case below repeats this three-branch pattern; only the comparer changes, and
			// the flush comparer takes the suit array before the ranks.
			if (rsp == 0) {
				rsp = CompareStraightFlushHands(handA, markA, handC, markC);
				if (rsp > 0) {
					rsp = 4;
				}else if (rsp < 0) {
					rsp = 3;
				}
			}else if (rsp > 0) {
				rsp = CompareStraightFlushHands(handA, markA, handC, markC);
				if (rsp > 0) {
					rsp = 1;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 5;
				}
			}else if (rsp < 0) {
				rsp = CompareStraightFlushHands(handB, markB, handC, markC);
				if (rsp > 0) {
					rsp = 2;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 6;
				}
			}
			break;

		case 7:
			// 7:フォーカード
			rsp = CompareFourOfAKind(handA, handB);
			if (rsp == 0) {
				rsp = CompareFourOfAKind(handA, handC);
				if (rsp > 0) {
					rsp = 4;
				}else if (rsp < 0) {
					rsp = 3;
				}
			}else if (rsp > 0) {
				rsp = CompareFourOfAKind(handA, handC);
				if (rsp > 0) {
					rsp = 1;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 5;
				}
			}else if (rsp < 0) {
				rsp = CompareFourOfAKind(handB, handC);
				if (rsp > 0) {
					rsp = 2;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 6;
				}
			}

			break;

		case 6:
			// 6:フルハウス
			rsp = CompareFullHouse(handA, handB);
			if (rsp == 0) {
				rsp = CompareFullHouse(handA, handC);
				if (rsp > 0) {
					rsp = 4;
				}else if (rsp < 0) {
					rsp = 3;
				}
			}else if (rsp > 0) {
				rsp = CompareFullHouse(handA, handC);
				if (rsp > 0) {
					rsp = 1;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 5;
				}
			}else if (rsp < 0) {
				rsp = CompareFullHouse(handB, handC);
				if (rsp > 0) {
					rsp = 2;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 6;
				}
			}

			break;

		case 5:
			rsp = CompareFlush(markA, handA, markB, handB);
			if (rsp == 0) {
				rsp = CompareFlush(markA, handA, markC, handC);
				if (rsp > 0) {
					rsp = 4;
				}else if (rsp < 0) {
					rsp = 3;
				}
			}else if (rsp > 0) {
				rsp = CompareFlush(markA, handA, markC, handC);
				if (rsp > 0) {
					rsp = 1;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 5;
				}
			}else if (rsp < 0) {
				rsp = CompareFlush(markB, handB, markC, handC);
				if (rsp > 0) {
					rsp = 2;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 6;
				}
			}
			break;

		case 4:
			// 4:ストレート
			rsp = CompareStraight(handA, handB);
			if (rsp == 0) {
				rsp = CompareStraight(handA, handC);
				if (rsp > 0) {
					rsp = 4;
				}else if (rsp < 0) {
					rsp = 3;
				}
			}else if (rsp > 0) {
				rsp = CompareStraight(handA, handC);
				if (rsp > 0) {
					rsp = 1;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 5;
				}
			}else if (rsp < 0) {
				rsp = CompareStraight(handB, handC);
				if (rsp > 0) {
					rsp = 2;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 6;
				}
			}

			break;

		case 3:
			// 3:スリーカード
			rsp = CompareThreeOfAKind(handA, handB);
			if (rsp == 0) {
				rsp = CompareThreeOfAKind(handA, handC);
				if (rsp > 0) {
					rsp = 4;
				}else if (rsp < 0) {
					rsp = 3;
				}
			}else if (rsp > 0) {
				rsp = CompareThreeOfAKind(handA, handC);
				if (rsp > 0) {
					rsp = 1;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 5;
				}
			}else if (rsp < 0) {
				rsp = CompareThreeOfAKind(handB, handC);
				if (rsp > 0) {
					rsp = 2;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 6;
				}
			}

			break;

		case 2:
			// 2:ツーペア
			rsp = CompareTwoPair(handA, handB);
			if (rsp == 0) {
				rsp = CompareTwoPair(handA, handC);
				if (rsp > 0) {
					rsp = 4;
				}else if (rsp < 0) {
					rsp = 3;
				}
			}else if (rsp > 0) {
				rsp = CompareTwoPair(handA, handC);
				if (rsp > 0) {
					rsp = 1;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 5;
				}
			}else if (rsp < 0) {
				rsp = CompareTwoPair(handB, handC);
				if (rsp > 0) {
					rsp = 2;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 6;
				}
			}

			break;

		case 1:
			// 1:ワンペア
			rsp = CompareOnePair(handA, handB);
			if (rsp == 0) {
				rsp = CompareOnePair(handA, handC);
				if (rsp > 0) {
					rsp = 4;
				}else if (rsp < 0) {
					rsp = 3;
				}
			}else if (rsp > 0) {
				rsp = CompareOnePair(handA, handC);
				if (rsp > 0) {
					rsp = 1;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 5;
				}
			}else if (rsp < 0) {
				rsp = CompareOnePair(handB, handC);
				if (rsp > 0) {
					rsp = 2;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 6;
				}
			}

			break;

		case 0:
			// ハイカード
			rsp = CompareHighCards (handA, handB);
			if (rsp == 0) {
				rsp = CompareHighCards (handA, handC);
				if (rsp > 0) {
					rsp = 4;
				}else if (rsp < 0) {
					rsp = 3;
				}
			}else if (rsp > 0) {
				rsp = CompareHighCards (handA, handC);
				if (rsp > 0) {
					rsp = 1;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 5;
				}
			}else if (rsp < 0) {
				rsp = CompareHighCards (handB, handC);
				if (rsp > 0) {
					rsp = 2;
				}else if (rsp < 0) {
					rsp = 3;
				}else{
					rsp = 6;
				}
			}
			break;
		}

		return rsp;

	}

	/*****************************************************************************************
	 * 手札・場札から７枚選んで、役があるか調べる
	 *****************************************************************************************/
	private static int evaluateRank (int[] hands, int[] mark)
	{
		// ペアがあるか
		boolean pairFound = false;

		// ペア以降の結果
		int ans = 0;
		// Two equal ranks anywhere among the seven mean at least one pair. The outer loop stops
		// after the first index that has one.
		for (int i = 0; i < 6 && !pairFound; i++) {
			for (int j = i + 1; j < 7; j++) {
				if (hands[i] == hands[j]) {
					pairFound = true;
				}
			}
		}

		// ペアがない場合
		if (!pairFound) {
			// Without a pair only straight flush, flush, straight or high card are possible, and
			// the flush test comes first because it ranks higher.
			if(hasFlush(mark)) {
				ans = 5;
				if(HasStraightFlush(hands, mark)) {
					ans = 8;
				}
			}else
				if(hasStraight(hands)) {
					ans = 4;
				}
		}else{
			// ペアがある場合（ワンペア以上）
			ans = strongHand(hands, 1);

			// A flush outranks one pair and three of a kind and replaces them, but a full house or
			// four of a kind keeps its value unless the flush cards also form a straight flush.
			if (hasFlush(mark)){
				if (ans < 5) {
					ans = 5;
				}
				if(HasStraightFlush(hands, mark)) {
					ans = 8;
				}
			}else{
				// Straight and two pair are tried only below a straight; a three of a kind (3)
				// skips the two-pair test because ans < 2 fails.
				if (ans < 4) {
					if(hasStraight(hands)) {
						ans = 4;
					}else
						if (ans < 2) {
							if(hasTwoPair(hands)) {
								ans = 2;
							}
						}
				}
			}
		}

		return ans;
	}

	/*****************************************************************************************
	 * フラッシュになっているか
	 *****************************************************************************************/
	private static boolean hasFlush(int[] mark)
	{
		boolean rsp = false;
		int f_suit = 0;
		int f_count = 0;

		// f_suit counts cards seen across all suits so far. Once more than two lie in suits
		// without a flush, at most four remain and no later suit can hold five; e.g. suits 0 and 1
		// holding 2 and 1 cards end the search.
		int markMax = 4;

		// スート別にカードの枚数を数える
		for (int i = 0; i < markMax; i++) {
			f_count = 0;
			for (int j = 0; j < 7; j++) {
				if (mark[j] == i) {
					f_count++;
					f_suit++;
				}
			}
			if (f_count >= 5) {
				rsp = true;
				break;
			}else if (f_suit > 2) {
				break;
			}
		}

		return rsp;
	}

	/*****************************************************************************************
	 * 連番があるか
	 *****************************************************************************************/
	private static boolean hasStraight(int[] hands)
	{
		// Looks for five consecutive ranks among seven unsorted ranks, with rank 12 also linking
		// below rank 0. Any five of seven positions include one of the first three, so only runs
		// containing hands[0], hands[1] or hands[2] are grown.
		boolean rsp = false;

		int bigStraight = 0;
		int smallStraight = 0;

		int straight = 0;
		int compareNum;
		int compareNum2;

		// 連番
		for (int i = 0; i < 3; i++) {
			compareNum = hands[i];
			compareNum2 = hands[i];

			straight = 0;
			// compareNum walks down and compareNum2 walks up from hands[i]. Each extension resets
			// j to i so the unsorted array is scanned again for the next neighbour; straight
			// counts links, and four links mean five cards.
			for (int j = i; j < 7; j++) {
				if (compareNum == (hands[j]+1)) {
					compareNum = hands[j];
					straight++;
					j = i;
				}else if (compareNum2 == (hands[j]-1)) {
					compareNum2 = hands[j];
					straight++;
					j = i;
				}else if (compareNum == 0) {
					if (hands[j] == 12) {
						straight++;
						compareNum = -1;
					}
				}
			}

			// A start of rank 12 with no high run is rebuilt upward from -1, so 12 counts as the
			// card below rank 0; e.g. 12, 0, 1, 2, 3 gives four links.
			if (hands[i] == 12) {
				if (straight < 4) {
					straight = 0;
					compareNum = -1;
					for (int j = i; j < 7; j++) {
						if (compareNum == (hands[j]-1)) {
							compareNum = hands[j];
							straight++;
							j = i;
						}
					}
				}
			}

			if (straight >= 4) {
				rsp = true;
				break;
			}
		}

		return rsp;
	}

	/*****************************************************************************************
	 * スリーカード・フルハウス・フォーカードを調べる
	 *****************************************************************************************/
	private static int strongHand (int[] hands, int rsp)
	{
		int hand_count;
		int tri = -1;

		// hand_count is the number of copies of hands[i] from position i onward. Three copies mark
		// a three of a kind, and tri keeps the highest such rank; four copies mean four of a kind
		// and set i and j to 7 to leave both loops.
		for (int i = 0; i < 6; i++) {
			hand_count = 1;
			for (int j = (i + 1); j < 7; j++) {

				if (hands[i] == hands[j]){
					hand_count++;
				}

				if (hand_count == 3) {
					if (tri < hands[i]) {
						tri = hands[i];
						rsp = 3;
					}
				}
				if (hand_count == 4) {
					rsp = 7;

					i = j = 7;
				}
			}
		}

		// Any other rank seen twice, including a lower second three of a kind, turns three of a
		// kind into a full house.
		if (rsp == 3) {
			for (int i = 0; i < 6; i++) {
				for (int j = (i + 1); j < 7; j++) {

					if (hands[i] == hands[j] && hands[i] != tri){
						rsp = 6;
					}
				}
			}
		}
		return rsp;
	}

	/*****************************************************************************************
	 * ツーペアになっているか
	 *****************************************************************************************/
	private static boolean hasTwoPair(int[] hands)
	{
		boolean rsp = false;
		int pairKind = -1;
		int i;
		int j;

		// Finds the first pair's rank. After the inner break the outer i++ still runs, so i ends
		// one past that pair's first position.
		for (i = 0; i < 6 && pairKind < 0; i++) {
			for (j = i + 1; j < 7; j++) {
				// ワンペアがある場合
				if (hands[i] == hands[j]) {
					pairKind = hands[i];
					break;
				}
			}
		}

		// The second search starts there: any other pair's first card lies after the first pair's
		// first card, since that is the earliest card with a later match.
		for (; i < 6; i++) {
			for (j = i + 1; j < 7; j++) {
				// ツーペアがある場合
				if (hands[i] == hands[j] && pairKind != hands[i]) {
					rsp = true;
					i = 7;
					break;
				}
			}
		}
		return rsp;
	}

	/*****************************************************************************************
	 * ストレートフラッシュになっているか
	 *****************************************************************************************/
	private static boolean HasStraightFlush(int[] hands, int[] mark)
	{
		boolean rsp = false;
		int f_count = 0;
		int f_suit = 0;

		int[] f_cards = new int[7];

		// スート別にカードを集める
		for (int i = 0; i < 4; i++) {
			f_count = 0;
			for (int j = 0; j < 7; j++) {
				if (mark[j] == i) {
					f_cards[f_count] = hands[j];
					f_count++;
					f_suit++;
				}
			}

			if (f_count >= 5) {
				break;
			}else if (f_suit > 2) {
				break;
			}
		}

		if (f_count >= 5) {
			int straightFlush = 0;
			int straight2 = 0;
			int straight3 = 0;

			// Same run search as hasStraight, but over the f_count cards of the flush suit only,
			// so any run found is all one suit.
			for (int i = 0; i < 3; i++) {
				straightFlush = 0;

				straight3 = straight2 = f_cards[i];

				for (int j = i; j < f_count; j++) {
					if (straight3 == (f_cards[j]+1)) {
						straight3 = f_cards[j];
						straightFlush++;
						j = i;
					}else if (straight2 == (f_cards[j]-1)) {
						straight2 = f_cards[j];
						straightFlush++;
						j = i;
					}else if (straight3 == 0) {
						if (f_cards[j] == 12) {
							straightFlush++;
							straight3 = -1;
						}
					}
				}

				if (f_cards[i] == 12) {
					if (straightFlush < 4) {
						straightFlush = 0;
						straight3 = -1;
						for (int j = i; j < f_count; j++) {
							if (straight3 == (f_cards[j]-1)) {
								straight3 = f_cards[j];
								straightFlush++;
								j = i;
							}
						}
					}
				}

				if (straightFlush >= 4) {
					rsp = true;
					break;
				}
			}
		}

		return rsp;
	}

	/*****************************************************************************************
	 * ハイカードを比べる
	 *****************************************************************************************/
	private static int CompareHighCards (int[] handA, int[] handB)
	{
		int count = 0;
		int[] hand = new int[7];
		int[] handc = new int[7];

		// 大きい順に並べる
		int maxValue = 13;
		for (int i = 0; i < 7; i++) {
			int tempValue = -1;
			for (int j = 0; j < 7; j++) {
				if (tempValue < handA[j] && maxValue > handA[j]) {
					tempValue = handA[j];
					hand[i] = handA[j];
				}
			}
			maxValue = hand[i];
		}
		// 大きい順に並べる
		maxValue = 13;
		for (int i = 0; i < 7; i++) {
			int tempValue = -1;
			for (int j = 0; j < 7; j++) {
				if (tempValue < handB[j] && maxValue > handB[j]) {
					tempValue = handB[j];
					handc[i] = handB[j];
				}
			}
			maxValue = handc[i];
		}

		// ハイカードのカードを５枚とって
		while (count < 5) {
			if (hand[count] > handc[count]) {
				return 1;
			}else if (handc[count] > hand[count]) {
				return -1;
			}
			count++;
		}


		return 0;
	}

	/*****************************************************************************************
	 * ワンペアを比べる
	 *****************************************************************************************/
	private static int CompareOnePair (int[] handA, int[] handB)
	{
		int count = 0;
		int pair = -1;
		int pair_c = -1;


		// 元のペアの達を探して
		for (int i = 0; i < 6; i++) {
			for (int j = (i + 1); j < 7; j++) {

				if (handA[i] == handA[j]) {
					pair = handA[i];
				}
				if (handB[i] == handB[j]) {
					pair_c = handB[i];
				}
			}
		}

		// ペアの大きさで比べる
		if (pair > pair_c) {
			return 1;
		}else if (pair_c > pair) {
			return -1;
		}

		// ペア以外のカード
		int[] hand = new int[3];
		int[] handc = new int[3];

		// ペア以外のカードを大きい順に選ぶ
		int maxValue = 13;
		for (int i = 0; i < 3; i++) {
			int tempValue = -1;
			for (int j = 0; j < 7; j++) {
				if (tempValue < handA[j] && maxValue > handA[j] && pair != handA[j]) {
					tempValue = handA[j];
					hand[i] = handA[j];
				}
			}
			maxValue = hand[i];
		}
		// ペア以外のカードを大きい順に選ぶ
		maxValue = 13;
		for (int i = 0; i < 3; i++) {
			int tempValue = -1;
			for (int j = 0; j < 7; j++) {
				if (tempValue < handB[j] && maxValue > handB[j] && pair_c != handB[j]) {
					tempValue = handB[j];
					handc[i] = handB[j];
				}
			}
			maxValue = handc[i];
		}

		// ペア以外のカードを３枚とって
		while (count < 3) {
			if (hand[count] > handc[count]) {
				return 1;
			}else if (handc[count] > hand[count]) {
				return -1;
			}
			count++;
		}

		return 0;
	}

	/*****************************************************************************************
	 * ツーペアを比べる
	 *****************************************************************************************/
	private static int CompareTwoPair (int[] handA, int[] handB)
	{
		int pair_a = -1;
		int pair_b = -1;

		int pair2_a = -1;
		int pair2_b = -1;

		int pair3_a = -1;
		int pair3_b = -1;

		// 一番高いペアを探して
		for (int i = 0; i < 6; i++) {
			for (int j = (i + 1); j < 7; j++) {

				if (handA[i] == handA[j] && pair_a < handA[i]) {
					pair_a = handA[i];
				}
			}
		}

		// 二番目のペアを探して
		for (int i = 0; i < 6; i++) {
			for (int j = (i + 1); j < 7; j++) {

				if (handA[i] == handA[j] && pair_a != handA[i] && pair2_a < handA[i]) {
					pair2_a = handA[i];
				}
			}
		}

		for (int i = 0; i < 6; i++) {
			for (int j = (i + 1); j < 7; j++) {

				if (handB[i] == handB[j] && pair_b < handB[i]) {
					pair_b = handB[i];
				}
			}
		}

		for (int i = 0; i < 6; i++) {
			for (int j = (i + 1); j < 7; j++) {

				if (handB[i] == handB[j] && pair_b != handB[i] && pair2_b < handB[i]) {
					pair2_b = handB[i];
				}
			}
		}

		if (pair_a > pair_b) {
			return 1;
		}
		else if (pair_b > pair_a) {
			return -1;
		}
		else if (pair2_a > pair2_b) {
			return 1;
		}
		else if (pair2_b > pair2_a) {
			return -1;
		}


		// 一番高いブタを探して、
		int tempValue = -1;
		for (int i = 0; i < 7; i++) {
			if (tempValue < handA[i] && pair_a != handA[i] && pair2_a != handA[i]) {
				tempValue = handA[i];
				pair3_a = handA[i];
			}
		}

		tempValue = -1;
		for (int i = 0; i < 7; i++) {
			if (tempValue < handB[i] && pair_b != handB[i] && pair2_b != handB[i]) {
				tempValue = handB[i];
				pair3_b = handB[i];
			}
		}

		// 一番高いブタで比べる
		if (pair3_a > pair3_b) {
			return 1;
		}else if (pair3_b > pair3_a) {
			return -1;
		}
		return 0;
	}

	/*****************************************************************************************
	 * スリーカードのを比べる
	 *****************************************************************************************/
	// 3:スリーカード
	private static int CompareThreeOfAKind (int[] handA, int[] handB)
	{
		int pair_a = -1;
		int pair_b = -1;
		int count;
		int tempVal = -1;
		// Finds the rank seen three times and stops once tempVal is set; a hand with two such
		// ranks would have been rated a full house, so one is enough.
		for (int i = 0; i < 6 && tempVal < 0; i++) {
			count = 1;
			for (int j = i + 1; j < 7; j++) {

				if (handA[i] == handA[j]){
					count++;
				}else{
					continue;
				}
				if (count != 3) {
					continue;
				}
				if (tempVal < handA[i]) {
					tempVal = handA[i];
					pair_a = handA[i];
					break;
				}
			}
		}
		// 元のペアの達を探して
		tempVal = -1;
		for (int i = 0; i < 6 && tempVal < 0; i++) {
			count = 1;
			for (int j = i + 1; j < 7; j++) {

				if (handB[i] == handB[j]){
					count++;
				}else{
					continue;
				}
				if (count != 3) {
					continue;
				}
				if (tempVal < handB[i]) {
					tempVal = handB[i];
					pair_b = handB[i];
					break;
				}
			}
		}

		if (pair_a > pair_b){
			return 1;
		}
		else if (pair_b > pair_a) {
			return -1;
		}

		// スリーカード以外のカード
		int maxValue = 13;
		int[] hand = new int[2];
		int[] handc = new int[2];

		// スリーカード以外のカードを大きい順に選ぶ
		for (int i = 0; i < 2; i++) {
			int tempValue = -1;
			for (int j = 0; j < 7; j++) {
				if (tempValue < handA[j] && maxValue > handA[j] && pair_a != handA[j]) {
					tempValue = handA[j];
					hand[i] = handA[j];
				}
			}
			maxValue = hand[i];
		}

		// スリーカード以外のカードを大きい順に選ぶ
		maxValue = 13;
		for (int i = 0; i < 2; i++) {
			int tempValue = -1;
			for (int j = 0; j < 7; j++) {
				if (tempValue < handB[j] && maxValue > handB[j] && pair_b != handB[j]) {
					tempValue = handB[j];
					handc[i] = handB[j];
				}
			}
			maxValue = handc[i];
		}

		// カードを２枚とって
		count = 0;
		while (count < 2) {
			if (hand[count] > handc[count]) {
				return 1;
			}
			else if (handc[count] > hand[count]) {
				return -1;
			}
			count++;
		}

		return 0;
	}

	/*****************************************************************************************
	 * フラッシュのを比べる
	 *****************************************************************************************/
	private static int CompareFlush (int[] markA, int[] handA, int[] markB, int[] handB)
	{
		int f_count = 0;
		int f_suit = 0;
		int compSuit = -1;

		int[] newCf_a = new int[5];
		int[] newCf_b = new int[5];

		// Finds A's flush suit with hasFlush's early stop, then takes that suit's five highest
		// ranks; ranks within one suit differ, so the selection is exact.
		for (int i = 0; i < 4; i++) {
			// スート別にカードの枚数を数える
			f_count = 0;
			for (int j = 0; j < 7; j++) {
				if (markA[j] == i) {
					f_count++;
					f_suit++;
				}
			}
			// ５枚以上あれば、そのスートがフラッシュ
			if (f_count >= 5) {
				compSuit = i;
				break;
			}else if (f_suit > 2) {
				break;
			}
		}

		// フラッシュのカードを大きい順に５枚選ぶ
		int maxValue = 13;
		for (int i = 0; i < 5; i++) {
			int tempValue = -1;
			for (int j = 0; j < 7; j++) {
				if (markA[j] == compSuit && tempValue < handA[j] && maxValue > handA[j]) {
					tempValue = handA[j];
					newCf_a[i] = handA[j];
				}
			}
			maxValue = newCf_a[i];
		}

		// The counters are reset before B's suit search; compSuit is overwritten when B's flush
		// suit is found.
		f_count = 0;
		f_suit = 0;
		for (int i = 0; i < 4; i++) {
			// スート別にカードの枚数を数える
			f_count = 0;
			for (int j = 0; j < 7; j++) {
				if (markB[j] == i) {
					f_count++;
					f_suit++;
				}
			}
			// ５枚以上あれば、そのスートがフラッシュ
			if (f_count >= 5) {
				compSuit = i;
				break;
			}else if (f_suit > 2) {
				break;
			}
		}


		// フラッシュのカードを大きい順に５枚選ぶ
		maxValue = 13;
		for (int i = 0; i < 5; i++) {
			int tempValue = -1;
			for (int j = 0; j < 7; j++) {
				if (markB[j] == compSuit && tempValue < handB[j] && maxValue > handB[j]) {
					tempValue = handB[j];
					newCf_b[i] = handB[j];
				}
			}
			maxValue = newCf_b[i];
		}

		// カードを５枚とって
		for (int i = 0; i < 5; i++) {
			if (newCf_a[i] > newCf_b[i]) {
				return 1;
			}
			else if (newCf_b[i] > newCf_a[i]) {
				return -1;
			}
		}

		return 0;
	}

	/*****************************************************************************************
	 * ストレートのを比べる
	 *****************************************************************************************/
	private static int CompareStraight (int[] handA, int[] handB)
	{

		int[] newCf_a = new int[5];
		int[] newCf_b = new int[5];

		int compareNum = 0;
		int straight = 0;
		int maxValue = 0;

		// For each start, compareNum follows the run downward and maxValue upward, so maxValue
		// ends at the top of the run. Rank 0 plus a rank 12 card adds a link without moving the
		// top, so a run of 12, 0, 1, 2, 3 ends at 3.
		for (int i = 0; i < 3; i++) {
			straight = 0;
			compareNum = handA[i];
			maxValue = handA[i];

			for (int j = i; j < 7; j++) {

				if (compareNum == 0 && handA[j] == 12) {
					straight++;
					compareNum = -1;
				}else{
					if (compareNum == (handA[j] + 1)) {
						compareNum = handA[j];
					}else if (maxValue == (handA[j] - 1)) {
						maxValue = handA[j];
					}else{
						continue;
					}

					straight++;
					j = i;
				}
			}

			if (straight >= 4) {
				break;
			}
		}

		// 最大値から５枚を並べる
		newCf_a[0] = maxValue;
		for (int v = 1; v < 5; v++) {
			newCf_a[v] = newCf_a[(v-1)] - 1;
		}


		for (int i = 0; i < 3; i++) {
			straight = 0;
			compareNum = handB[i];
			maxValue = handB[i];

			for (int j = i; j < 7; j++) {

				if (compareNum == 0 && handB[j] == 12) {
					straight++;
					compareNum = -1;
				}else{
					if (compareNum == (handB[j] + 1)) {
						compareNum = handB[j];
					}else if (maxValue == (handB[j] - 1)) {
						maxValue = handB[j];
					}else{
						continue;
					}

					straight++;
					j = i;
				}
			}

			if (straight >= 4) {
				break;
			}
		}

		// 最大値から５枚を並べる
		newCf_b[0] = maxValue;
		for (int v = 1; v < 5; v++) {
			newCf_b[v] = newCf_b[(v-1)] - 1;
		}


		// カードを５枚とって
		for (int i = 0; i < 5; i++) {

			if (newCf_a[i] > newCf_b[i]) {
				return 1;
			}else if (newCf_b[i] > newCf_a[i]) {
				return -1;
			}
		}

		return 0;
	}

	/*****************************************************************************************
	 * フルハウスのを比べる
	 *****************************************************************************************/
	private static int CompareFullHouse (int[] handA, int[] handB)
	{

		int pair2_a = -1;
		int pair2_b = -1;

		int pair3_a = -1;
		int pair3_b = -1;

		int hand_count = 0;
		// スリーカードを探して
		for (int i = 0; i < 6; i++) {
			hand_count = 1;
			for (int j = (i + 1); j < 7; j++) {

				if (handA[i] == handA[j]){
					hand_count++;
				}else{
					continue;
				}
				if (hand_count != 3) {
					continue;
				}
				if (pair3_a < handA[i]) {
					pair3_a = handA[i];
				}
			}
		}
		// ペアを探して
		for (int i = 0; i < 6; i++) {
			for (int j = (i + 1); j < 7; j++) {

				if (handA[i] == handA[j] && pair3_a != handA[i] && pair2_a < handA[i]) {
					pair2_a = handA[i];
				}
			}
		}

		hand_count = 0;
		for (int i = 0; i < 6; i++) {
			hand_count = 1;
			for (int j = (i + 1); j < 7; j++) {

				if (handB[i] == handB[j]){
					hand_count++;
				}else{
					continue;
				}
				if (hand_count != 3) {
					continue;
				}
				if (pair3_b < handB[i]) {
					pair3_b = handB[i];
				}
			}
		}

		for (int i = 0; i < 6; i++) {
			for (int j = (i + 1); j < 7; j++) {

				if (handB[i] == handB[j] && pair3_b != handB[i] && pair2_b < handB[i]) {
					pair2_b = handB[i];
				}
			}
		}

		// とりあえず、スリーカードで勝負する
		if (pair3_a > pair3_b) {
			return 1;
		}else if (pair3_b > pair3_a) {
			return -1;
		}
		// ペアで勝負する
		if (pair2_a > pair2_b) {
			return 1;
		}else if (pair2_b > pair2_a) {
			return -1;
		}

		return 0;
	}

	/*****************************************************************************************
	 * フォーカードのを比べる
	 *****************************************************************************************/
	private static int CompareFourOfAKind (int[] handA, int[] handB)
	{
		int pair_a = -1;
		int pair_b = -1;
		int hand_count;
		// フォーカードの数字を探して
		for (int i = 0; i < 4; i++) {
			hand_count = 1;
			for (int j = (i + 1); j < 7; j++) {

				if (handA[i] == handA[j]){
					hand_count++;
				}else{
					continue;
				}
				if (hand_count == 4) {
					pair_a = handA[i];
					break;
				}
			}
		}

		// フォーカードの数字を探して
		for (int i = 0; i < 4; i++) {
			hand_count = 1;
			for (int j = (i + 1); j < 7; j++) {

				if (handB[i] == handB[j]){
					hand_count++;
				}else{
					continue;
				}
				if (hand_count == 4) {
					pair_b = handB[i];
					break;
				}
			}
		}
		if (pair_a > pair_b) {
			return 1;
		}else if (pair_b > pair_a) {
			return -1;
		}

		int pair2_a = -1;
		int pair2_b = -1;

		// The kicker is the highest rank other than the four of a kind, whether it is a single
		// card or part of a pair.
		for (int i = 0; i < 7; i++) {
			if (pair2_a < handA[i] && pair_a != handA[i]) {
				pair2_a = handA[i];
			}
		}

		for (int i = 0; i < 7; i++) {
			if (pair2_b < handB[i] && pair_b != handB[i]) {
				pair2_b = handB[i];
			}
		}

		if (pair2_a > pair2_b) {
			return 1;
		}else if (pair2_b > pair2_a) {
			return -1;
		}
		return 0;
	}

	/*****************************************************************************************
	 * ストレートフラッシュのを比べる
	 *****************************************************************************************/
	private static int CompareStraightFlushHands (int[] handA, int[] markA, int[] handB, int[] markB)
	{
		int f_suit = 0;
		int f_count = 0;
		int[] f_cards = new int[7];
		int[] newCf_a = new int[5];
		int[] newCf_b = new int[5];

		// Collects A's flush-suit ranks as HasStraightFlush does; the caller has rated the hand a
		// straight flush, so a suit with five cards is present.
		for (int i = 0; i < 4; i++) {
			f_count = 0;
			// フラッシュのスートのカードを集める
			for (int j = 0; j < 7; j++) {
				if (markA[j] == i) {
					f_cards[f_count] = handA[j];
					f_count++;
					f_suit++;
				}
			}
			if (f_count >= 5) {
				break;
			}else if (f_suit > 2) {
				break;
			}
		}

		int straight = 0;
		int compareNum = 0;
		int maxValue = 0;

		// フラッシュのカードで連番の最大値を探す
		for (int i = 0; i < 3; i++) {
			straight = 0;
			compareNum = f_cards[i];
			maxValue = f_cards[i];
			for (int j = i; j < f_count; j++) {
				if (compareNum == (f_cards[j]+1)) {
					compareNum = f_cards[j];
					straight++;
					j = i;
				}else if (maxValue == (f_cards[j]-1)) {
					maxValue = f_cards[j];
					straight++;
					j = i;
				}else if (compareNum == 0 && f_cards[j] == 12) {
					straight++;
					compareNum = -1;
				}
			}

			// エースを一番下として数え直す
			if (f_cards[i] == 12 && straight < 4) {
				straight = 0;
				maxValue = -1;
				for (int j = i; j < f_count; j++) {
					if (maxValue == (f_cards[j]-1)) {
						maxValue = f_cards[j];
						straight++;
						j = i;
					}
				}
			}

			if (straight >= 4) {
				break;
			}
		}

		newCf_a[0] = maxValue;
		for (int v = 1; v < 5; v++) {
			newCf_a[v] = newCf_a[(v-1)] - 1;
		}

		// f_suit is reset and f_cards reused for B; f_count is reset for each suit inside the
		// loop.
		f_suit = 0;
		for (int i = 0; i < 4; i++) {
			f_count = 0;
			// フラッシュのスートのカードを集める
			for (int j = 0; j < 7; j++) {
				if (markB[j] == i) {
					f_cards[f_count] = handB[j];
					f_count++;
					f_suit++;
				}
			}
			if (f_count >= 5) {
				break;
			}else if (f_suit > 2) {
				break;
			}
		}

		// フラッシュのカードで連番の最大値を探す
		for (int i = 0; i < 3; i++) {
			straight = 0;
			compareNum = f_cards[i];
			maxValue = f_cards[i];
			for (int j = i; j < f_count; j++) {
				if (compareNum == (f_cards[j]+1)) {
					compareNum = f_cards[j];
					straight++;
					j = i;
				}else if (maxValue == (f_cards[j]-1)) {
					maxValue = f_cards[j];
					straight++;
					j = i;
				}else if (compareNum == 0 && f_cards[j] == 12) {
					straight++;
					compareNum = -1;
				}
			}

			// エースを一番下として数え直す
			if (f_cards[i] == 12 && straight < 4) {
				straight = 0;
				maxValue = -1;
				for (int j = i; j < f_count; j++) {
					if (maxValue == (f_cards[j]-1)) {
						maxValue = f_cards[j];
						straight++;
						j = i;
					}
				}
			}

			if (straight >= 4) {
				break;
			}
		}

		newCf_b[0] = maxValue;
		for (int v = 1; v < 5; v++) {
			newCf_b[v] = newCf_b[(v-1)] - 1;
		}

		// カードを５枚とって
		for (int i = 0; i < 5; i++) {
			if (newCf_a[i] > newCf_b[i]) {
				return 1;
			}else if (newCf_b[i] > newCf_a[i]) {
				return -1;
			}
		}
		return 0;
	}
}
