"""Alert topics, registered per device (the device id in the body, or the query)."""


def register(state, body, query):
    state.setdefault('alerts', {})[body.get('device_id')] = body.get('topics') or []
    return {'success': 1}


def retrieve(state, body, query):
    return {'success': 1, 'topics': state.get('alerts', {}).get(body.get('device_id', query.get('device_id')), [])}


ROUTES = {'/alerts/register': register, '/alerts': retrieve}
