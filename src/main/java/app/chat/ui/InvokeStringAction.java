/*
 * Zero-argument action that passes the captured string to the captured one-argument callback and
 * returns Unit.
 */
package app.chat.ui;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class InvokeStringAction implements kotlin.jvm.functions.Function0 {
public final int kind;
public final Function1 callback;
public final String value;

public InvokeStringAction(int kind, String value, Function1 callback) {
this.kind = kind;
this.callback = callback;
this.value = value;
}

    @Override
    public final Object invoke() {
int i = this.kind;
Function1 callback = this.callback;
String value = this.value;
// Every branch, including default, makes the same call, so the value of kind never changes what
// happens.
switch (i) {
case 0:
callback.invoke(value);
return Unit.INSTANCE;
case 1:
callback.invoke(value);
return Unit.INSTANCE;
case 2:
callback.invoke(value);
return Unit.INSTANCE;
case 3:
callback.invoke(value);
return Unit.INSTANCE;
case 4:
callback.invoke(value);
return Unit.INSTANCE;
case 5:
callback.invoke(value);
return Unit.INSTANCE;
default:
callback.invoke(value);
return Unit.INSTANCE;
}
}
}
