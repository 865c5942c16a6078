/*
 * Stand-in for the analysis back end's Promela template (templateh.pml / templatec.pml).
 * The real templates can't be had; this one is written from what TjtInstanceJob fixes about them
 * (markers, names, commands). templatec.pml is this file; templateh.pml is this file behind a
 * "#define HASHING" line (stubs/backend/install.sh writes both).
 *
 * init chooses the arguments (generateConfig), then for every execution runs the program once
 * through the runtime monitor (fork + execlp), records each step the monitor reports in a list,
 * and replays the list step by step, so that the never claim judges the program's steps.
 * Monitor protocol, one record a line: M method, L location, H hash, C catch location ("null"
 * when uncaught), X exception, I thread id, T thread-index line, V index value (tracked
 * variable), O index value (tracked object copy), P (progress location), S (end of step).
 */
#ifndef CLAIM_PASS
#ifdef HASHING
c_state "char hashCode[20]" "Global"
#else
c_state "int progCount" "Global" "0"
#endif
c_state "int count" "Global" "0"
bool guard = 0;
bit pro = 0;

/*
 * Spin 6 gives the locals that the argument inlines declare in init a scope prefix, _1_1_<k>_
 * for the k-th inline called; the C code of those inlines names them unprefixed (Pinit->argC0),
 * so each such name gets a C alias, for the first 8 arguments. The prefix stays so because the
 * never claim is read after init (see the end of this file).
 */
#define HASH #
#define ALIAS(name, call) HASH define name _1_1_##call##_##name
c_decl {
ALIAS(argC0, 1)
ALIAS(startRange0, 1)
ALIAS(argC1, 2)
ALIAS(startRange1, 2)
ALIAS(argC2, 3)
ALIAS(startRange2, 3)
ALIAS(argC3, 4)
ALIAS(startRange3, 4)
ALIAS(argC4, 5)
ALIAS(startRange4, 5)
ALIAS(argC5, 6)
ALIAS(startRange5, 6)
ALIAS(argC6, 7)
ALIAS(startRange6, 7)
ALIAS(argC7, 8)
ALIAS(startRange7, 8)
}

c_decl {
	void killer(void);
	void resetHashCode(void);
	void runProgram(int round);
	void nextStep(void);
	void readStep(char *msg);
	void resetStrings(void);
	void applyStep(void);
	void addElement(void);
	int generateArgs();
	pid_t waitpid(pid_t pid, int *status, int options);
}

/*[c_state]*/

/*[defines]*/

#else
/*[never_claim]*/
#endif
#ifndef CLAIM_PASS

c_code {
	char intToStr[20];
	int n_exec = 0;
	int curPro = 0;
	int childPid = 0;
}

c_decl {
	typedef struct Element {
		/*java fields required*/
		char loc[150];
		char met[150];
		char exc[150];
		int thid;
		char hash[20];
		int pro;
		struct Element *next;
	} Element;

	Element *ptr = NULL;
	Element *firstElement = NULL;
	Element *lastElement = NULL;

	/* The steps of each run made, by arguments and round. */
	typedef struct Run {
		char args[sizeof(Args)];
		int round;
		Element *first;
		struct Run *next;
	} Run;
	Run *runs = NULL;
}
c_track "&ptr" "sizeof(Element *)" "UnMatched"

c_code {
	void killer(void) {
		if (childPid > 0) {
			kill(childPid, SIGKILL);
		}
	}

	void resetHashCode(void) {
	#ifdef HASHING
		memset(now.hashCode, 0, sizeof(now.hashCode));
		strcpy(now.hashCode, "0");
	#endif
	}

	/* Fills location, method and exception with c, to their last byte. */
	void fillFields(char c) {
		int i;
		for (i = 0; i < 150; i++) {
		/*initialize*/
		}
	}

	void initialize(void) {
		int i;
		char c = ' ';
		atexit(killer);
		fillFields('\0');
		/*link variables*/
	}

	/*generate arguments*/

	/* Copies the text after the record's tag into buf, returns its length. */
	int readField(char *buf, char *msg, int size) {
		int n = 0;
		if (strlen(msg) > 2) {
			strncpy(buf, msg + 2, size - 1);
			buf[size - 1] = '\0';
			n = strlen(buf);
		}
		buf[n] = '\0';
		return n;
	}

	/* Runs the program once through the monitor and returns the steps it reported. */
	Run *record(int round) {
		int fd[2];
		int pid;
		FILE *in;
		char buf[1024];
		Run *run = (Run *) calloc(1, sizeof(Run));

		resetStrings();
		firstElement = NULL;
		lastElement = NULL;
		n_exec++;
		printf("-------EXECUTION %d-------\n", n_exec);
		fflush(stdout);
		if (pipe(fd) != 0) {
			perror("pipe");
			return run;
		}
		pid = fork();
		if (pid == 0) {
			dup2(fd[1], 1);
			close(fd[0]);
			close(fd[1]);
			/*edit execlp*/
				perror("execlp");
			}
			_exit(1);
		}
		close(fd[1]);
		childPid = pid;
		in = fdopen(fd[0], "r");
		while (fgets(buf, sizeof(buf), in) != NULL) {
			buf[strcspn(buf, "\r\n")] = '\0';
			readStep(buf);
		}
		fclose(in);
		waitpid(pid, NULL, 0);
		childPid = 0;
		memcpy(run->args, Args, sizeof(Args));
		run->round = round;
		run->first = firstElement;
		return run;
	}

	/*
	 * Puts the model at the first step of the run for these arguments and round. A run is made
	 * once: the nested search of pan -a goes over it again, and states on the search stack may
	 * still point into its steps.
	 */
	void runProgram(int round) {
		Run *run = runs;
		while (run != NULL && (run->round != round || memcmp(run->args, Args, sizeof(Args)) != 0)) {
			run = run->next;
		}
		if (run == NULL) {
			run = record(round);
			run->next = runs;
			runs = run;
		}
		ptr = run->first;
		if (ptr != NULL) {
			applyStep();
		}
	}

	void setStringVar(int ind, char *pt) {
		/*array of characters assignment*/
	}

	void setStringObj(int ind, char *pt) {
		/*array of characters assignment at objects*/
	}

	/* Stores the text value in the tracked variable ind, by its C type. */
	void setValue(void **vars, char types[][10], int ind, char *value, int isObject) {
		char pt[50];
		strncpy(pt, value, 49);
		pt[49] = '\0';
		if (strcmp(types[ind], "char *") == 0) {
			if (isObject) {
				setStringObj(ind, pt);
			} else {
				setStringVar(ind, pt);
			}
		} else if (strcmp(types[ind], "double") == 0) {
			*(double *) vars[ind] = atof(pt);
		} else if (strcmp(types[ind], "float") == 0) {
			*(float *) vars[ind] = (float) atof(pt);
		} else if (strcmp(types[ind], "char") == 0) {
			*(char *) vars[ind] = pt[0];
		} else {
			*(int *) vars[ind] = atoi(pt);
		}
	}

	/* Takes one record of the monitor into the model's variables. */
	void readStep(char *msg) {
		int i;
		char c = ' ';
		int reading = 0;
		int ind = 0;
		char ptraux[150];
		char value[150];

		switch (msg[0]) {
		case 'M':
			reading = readField(ptraux, msg, 150);
			for (i = 0; i < 150; i++) {
			/*read method*/
			break;
		case 'L':
			reading = readField(ptraux, msg, 150);
			for (i = 0; i < 150; i++) {
			/*read location*/
			break;
		case 'H':
			reading = readField(ptraux, msg, 20);
	#ifdef HASHING
			for (i = 0; i < 20; i++) {
			/*read hashCode*/
	#endif
			break;
		case 'C':
			reading = readField(ptraux, msg, 150);
			for (i = 0; i < 150; i++) {
			/*read location exception*/
			break;
		case 'X':
			reading = readField(ptraux, msg, 150);
			for (i = 0; i < 150; i++) {
			/*read exception*/
			break;
		case 'T':
			if (sscanf(msg + 2, "%d %d", &ind, &reading) == 2) {
			/*thread location*/
			}
			break;
		case 'I':
			reading = atoi(msg + 2);
			/*read thid*/
			break;
		case 'V':
		case 'O':
			value[0] = '\0';
			if (sscanf(msg + 2, "%d %149[^\n]", &ind, value) >= 1) {
				if (msg[0] == 'V') {
					setValue(Variables, Types, ind, value, 0);
				} else {
					setValue(VariablesO, TypesO, ind, value, 1);
				}
			}
			break;
		case 'P':
			curPro = 1;
			break;
		case 'S':
			addElement();
			break;
		}
	}

	void resetStrings(void) {
		/*rest strings*/
	}

	/* Appends the current values of the tracked state to the list of steps. */
	void addElement(void) {
		Element *newElement = (Element *) calloc(1, sizeof(Element));
		/*asignations to list fields*/
	#ifdef HASHING
		strcpy(newElement->hash, now.hashCode);
	#endif
		newElement->pro = curPro;
		curPro = 0;
		if (lastElement == NULL) {
			firstElement = newElement;
		} else {
			lastElement->next = newElement;
		}
		lastElement = newElement;
	}

	/* Puts the model at the step ptr points to. */
	void applyStep(void) {
		int i;
		fillFields('\0');
		for (i = 0; i < sizeof(Types) / sizeof(Types[0]); i++) {
			if (strcmp(Types[i], "char *") == 0) {
				memset(Variables[i], 0, 50);
			}
		}
		for (i = 0; i < sizeof(TypesO) / sizeof(TypesO[0]); i++) {
			if (strcmp(TypesO[i], "char *") == 0) {
				memset(VariablesO[i], 0, 50);
			}
		}
		/*get fields and print*/
	#ifdef HASHING
		memset(now.hashCode, 0, sizeof(now.hashCode));
		strcpy(now.hashCode, ptr->hash);
	#else
		if (now.progCount < counterLimit) {
			now.progCount++;
		}
	#endif
		now.pro = ptr->pro;
		if (ptr->exc[0] != '\0' && ptr->exc[0] != ' ') {
			printf("Exception: %s\n", ptr->exc);
			/*catched or uncatched*/
			} else {
				printf("Uncaught\n");
			}
		}
	}

	void nextStep(void) {
		ptr = ptr->next;
		applyStep();
	}
}

/*generators*/
	skip
}

init {
	int c = 0;
	bit lastRound = 0;
	c_code { initialize(); };
	generateConfig();
	/*number of executions*/
execution:
	guard = 1;
	c_code {
		/*print args*/
		runProgram(Pinit->c + Pinit->lastRound);
	};
	/* The model is at a step; a loop of steps closes a cycle, since ptr is not matched. */
	do
	:: skip;
		/*Progress evaluation*/
		; if
		:: c_expr { ptr != NULL && ptr->next != NULL } -> c_code { nextStep(); }
		:: else -> break
		fi
	od;
	if
	:: (lastRound) -> break
	:: else -> skip
	fi
	:: else ->
		lastRound = 1;
		c_code {
			now.count = n_exec;
			resetHashCode();
		#ifndef HASHING
			now.progCount = 0;
		#endif
		};
		goto execution
	od;
	/* After the last execution the model idles, at no progress label. */
	do
	:: pro = 0
	od
}

/* The never claim: this file read once more, with only the claim's part. */
#define CLAIM_PASS
#include "instance.pml"
#endif
